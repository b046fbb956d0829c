/*
 * Provides three identical confirmDialog builders, one on an activity's supportFragmentManager,
 * one on a fragment's childFragmentManager and one on a manager directly. Each looks up the
 * fragment held under "tag_att_confirm_dialog" and either gives it a fresh Config or adds a new
 * ConfirmDialogFragment that carries one. The caller's init lambda runs against a new Config every
 * time, so settings from an earlier call are never merged in. Every transaction commits
 * synchronously with state loss allowed, so the change applies before the function returns, even
 * after state has been saved. The JvmName annotation sets the Java class name for these top-level
 * functions.
 */
@file:JvmName("ConfirmDialogFragmentKt")

package com.melmerix.weddingbusiness.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

inline fun FragmentActivity.confirmDialog(init: ConfirmDialogFragment.Config.() -> Unit) =
        with(supportFragmentManager) {
            // Any fragment under this tag is found here. One of another type is detached below;
            // because the later is-check then fails, a new dialog is added under the same tag.
            val fragment = findFragmentByTag("tag_att_confirm_dialog")
            if (fragment != null && fragment !is ConfirmDialogFragment) {
                beginTransaction().detach(fragment).commitNowAllowingStateLoss()
            }
            // On the reuse path no transaction is made. Only the config property is replaced, so
            // an existing dialog is not added a second time.
            if (fragment is ConfirmDialogFragment) {
                val config = ConfirmDialogFragment.Config().apply(init)
                fragment.config = config
            } else {
                // The Config is assigned before add, so it is already in place when
                // commitNowAllowingStateLoss runs the transaction.
                beginTransaction().apply {
                    val dialog = ConfirmDialogFragment()
                    val config = ConfirmDialogFragment.Config().apply(init)
                    dialog.config = config
                    add(dialog, "tag_att_confirm_dialog")
                }.commitNowAllowingStateLoss()
            }
        }

/**
 * Same steps as the activity variant, but scoped to childFragmentManager, so the tag lookup only
 * sees this fragment's children.
 */
inline fun Fragment.confirmDialog(init: ConfirmDialogFragment.Config.() -> Unit) =
        with(childFragmentManager) {
            val fragment = findFragmentByTag("tag_att_confirm_dialog")
            if (fragment != null && fragment !is ConfirmDialogFragment) {
                beginTransaction().detach(fragment).commitNowAllowingStateLoss()
            }
            if (fragment is ConfirmDialogFragment) {
                val config = ConfirmDialogFragment.Config().apply(init)
                fragment.config = config
            } else {
                beginTransaction().apply {
                    val dialog = ConfirmDialogFragment()
                    val config = ConfirmDialogFragment.Config().apply(init)
                    dialog.config = config
                    add(dialog, "tag_att_confirm_dialog")
                }.commitNowAllowingStateLoss()
            }
        }

/**
 * Same steps against this manager itself; with(this) only keeps the body identical to the other
 * two.
 */
inline fun FragmentManager.confirmDialog(init: ConfirmDialogFragment.Config.() -> Unit) =
        with(this) {
            val fragment = findFragmentByTag("tag_att_confirm_dialog")
            if (fragment != null && fragment !is ConfirmDialogFragment) {
                beginTransaction().detach(fragment).commitNowAllowingStateLoss()
            }
            if (fragment is ConfirmDialogFragment) {
                val config = ConfirmDialogFragment.Config().apply(init)
                fragment.config = config
            } else {
                beginTransaction().apply {
                    val dialog = ConfirmDialogFragment()
                    val config = ConfirmDialogFragment.Config().apply(init)
                    dialog.config = config
                    add(dialog, "tag_att_confirm_dialog")
                }.commitNowAllowingStateLoss()
            }
        }
