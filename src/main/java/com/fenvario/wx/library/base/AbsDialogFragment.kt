/*
 * Builds the dialog of a fragment from four answers a subclass gives: its theme, content layout,
 * whether it can be cancelled, and the setup of its window. onAttach stores the context before
 * onCreateDialog needs it, and findViewById looks up views inside the dialog's content once the
 * dialog exists.
 */
package com.fenvario.wx.library.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.annotation.IdRes
import com.trello.rxlifecycle2.components.support.RxDialogFragment

/**
 * Dialog base: a Dialog in getDialogStyle() showing getLayoutId(), cancelable as canCancel() says,
 * whose window the subclass sets up in setWindowAttributes.
 */
abstract class AbsDialogFragment : RxDialogFragment() {
    /**
     * Set in onAttach; because it is lateinit, reading it before the fragment is attached throws.
     */
    lateinit var mContext: Context

    abstract fun getLayoutId(): Int

    abstract fun getDialogStyle(): Int

    abstract fun canCancel(): Boolean

    abstract fun setWindowAttributes(window: Window?)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(mContext, getDialogStyle())
        dialog.setContentView(getLayoutId())
        dialog.setCancelable(canCancel())
        dialog.setCanceledOnTouchOutside(canCancel())
        // The fragment's own flag has to match, since DialogFragment applies it to its dialog and
        // would otherwise override the two calls above.
        isCancelable = canCancel()
        // Runs after setContentView, so the window already holds the layout; the window passed in
        // may be null.
        setWindowAttributes(dialog.window)
        return dialog
    }

    /**
     * The non-null assertion throws before the dialog is created or after it is gone; the caller
     * picks T, and a wrong type fails at the cast.
     */
    fun <T : View> findViewById(@IdRes id: Int): T = dialog!!.findViewById(id)
}
