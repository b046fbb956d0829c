/*
 * Holds a non-cancelable AlertDialog in a viewless fragment. The layout is inflated in
 * onCreateView, the dialog is built around it in onActivityCreated, and show toggles it. The
 * showing flag is saved and restored when the fragment is recreated.
 */
package com.melmerix.chenghunjiclient.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.weddingbusiness.R

class LoadingDialogFragment: BaseFragment() {
    var mDialog: AlertDialog? = null
    private lateinit var mContentView: View

    override fun getLayoutId()=0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContentView = inflater.inflate(R.layout.dialog_loading, container, false)
        // Returning null leaves the fragment without a view, so the inflated layout serves only as
        // dialog content.
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mDialog = AlertDialog.Builder(requireContext(), R.style.AppTheme_DialogActivity)
            .setView(mContentView)
            .setCancelable(false)
            .create().apply {
                window?.setDimAmount(0.05f)
            }
        mDialog?.let { dialog ->
            if (savedInstanceState?.getBoolean("isShow") == false) {
                dialog.dismiss()
            } else {
                dialog.show()
            }
        }

    }

    fun show(isShow: Boolean) {
        // Before onActivityCreated, mDialog is null and the call is ignored.
        mDialog?.let { dialog ->
            if (isShow) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
    }

    override fun onDestroy() {
        mDialog?.dismiss()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isShow", mDialog?.isShowing ?: false)
    }

    override fun initView(view: View) {
    }

    override fun lazyLoad() {
    }

}
