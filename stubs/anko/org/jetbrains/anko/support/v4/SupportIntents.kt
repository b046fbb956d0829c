// Stand-in for Anko support-v4 commons (org.jetbrains.anko.support.v4) on androidx: Fragment.startActivity and Fragment.toast through the fragment's activity.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.toast as contextToast

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)

fun Fragment.toast(message: CharSequence): Toast = requireActivity().contextToast(message)

fun Fragment.toast(message: Int): Toast = requireActivity().contextToast(message)
