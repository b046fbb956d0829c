/*
 * Toggles one tagged LoadingDialogFragment per FragmentManager; activity and fragment callers use
 * their support and child managers.
 */
@file:JvmName("LoadingDialogFragmentKt")

package com.melmerix.chenghunjiclient.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

fun FragmentActivity.loadingDialog(show: Boolean) = supportFragmentManager.loadingDialog(show)

fun Fragment.loadingDialog(show: Boolean) = childFragmentManager.loadingDialog(show)

fun FragmentManager.loadingDialog(show: Boolean) {
    var fragment = findFragmentByTag("tag_att_loading_dialog")
    // A different fragment under the tag is detached, and if show is true a new dialog fragment is
    // then added under the same tag.
    if (fragment != null && fragment !is LoadingDialogFragment) {
        beginTransaction().detach(fragment).commitNowAllowingStateLoss()
    }
    if (fragment is LoadingDialogFragment) {
        fragment.show(show)
    } else if (show) {
        fragment = LoadingDialogFragment()
        beginTransaction().add(fragment, "tag_att_loading_dialog").commitNowAllowingStateLoss()
    }
}
