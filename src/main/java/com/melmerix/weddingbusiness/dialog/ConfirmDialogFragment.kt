/*
 * Shows a confirmation dialog whose layout is inflated by this fragment but displayed inside an
 * AlertDialog, with its text, colours, cancel rules and callbacks taken from a Config value.
 * onCreateView inflates the layout and wires both buttons, then onActivityCreated wraps that view
 * in the dialog and applies the config. A config set earlier is only stored until then, while one
 * set later is applied and shown again at once. Button clicks run their callback and then dismiss,
 * which in turn reaches onDismiss.
 */
package com.melmerix.weddingbusiness.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.setVisibility
import com.melmerix.weddingbusiness.R

class ConfirmDialogFragment : BaseFragment(), DialogInterface.OnDismissListener,
    DialogInterface.OnCancelListener {

    /**
     * Each assignment re-runs applyConfig, so setting config after the dialog exists both updates
     * and shows it.
     */
    var config: Config? = null
        set(value) {
            field = value
            applyConfig()
        }

    /**
     * An empty string hides its view, and a colour of 0 leaves the layout's button colour
     * unchanged.
     */
    data class Config(
        var title: String = "",
        var message: String = "",
        var positiveText: String = "",
        var negativeText: String = "",
        @ColorInt var negativeTextColor: Int = 0,
        @ColorInt var positiveTextColor: Int = 0,
        var cancelable: Boolean = false,
        var outCancelable: Boolean = false,
        var negativeListener: (() -> Unit)? = null,
        var cancelListener: (() -> Unit)? = null,
        var dismissListener: (() -> Unit)? = null,
        var positiveListener: (() -> Unit)? = null
    )

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView(view: View) {
    }

    override fun lazyLoad() {
    }

    private var dialog: AlertDialog? = null
    private lateinit var mContentView: View
    private lateinit var mTvTitle: TextView
    private lateinit var mTvMessage: TextView
    private lateinit var mBtnPositive: Button
    private lateinit var mBtnNegative: Button
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContentView = inflater.inflate(R.layout.dialog_confrim, container)
        mTvTitle = mContentView.findViewById(R.id.tv_title)
        mTvMessage = mContentView.findViewById(R.id.tv_message)
        // One listener serves both buttons by view id, and the callback runs before dismiss, so
        // dismissListener fires after positiveListener or negativeListener.
        val onClickListener = View.OnClickListener {
            when (it.id) {
                R.id.btn_positive -> {
                    config?.positiveListener?.invoke()
                    dialog?.dismiss()
                }
                R.id.btn_negative -> {
                    config?.negativeListener?.invoke()
                    dialog?.dismiss()
                }
            }
        }
        mBtnNegative = mContentView.findViewById(R.id.btn_negative)
        mBtnPositive = mContentView.findViewById(R.id.btn_positive)
        mBtnNegative.setOnClickListener(onClickListener)
        mBtnPositive.setOnClickListener(onClickListener)
        // The content view is shown inside the AlertDialog, not as the fragment's own view
        return null
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog is built here because it needs a context and mContentView, which onCreateView
        // has already set.
        val builder = AlertDialog.Builder(requireContext(), R.style.AppTheme_DialogActivity)
        dialog = builder.setView(mContentView)
            .setOnCancelListener(this)
            .setOnDismissListener(this)
            .create()
        applyConfig()
    }

    /**
     * Dismissing on destroy keeps the dialog from staying on screen after the fragment is gone.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Nothing happens unless both dialog and config are non-null; otherwise every call ends by
     * showing the dialog on the UI thread.
     */
    private fun applyConfig() {
        dialog?.let { dia ->
            config?.let {
                dia.setCanceledOnTouchOutside(it.outCancelable)
                dia.setCancelable(it.cancelable)
                mTvTitle.text = it.title
                mTvTitle.setVisibility(it.title.isNotEmpty())
                mTvMessage.text = it.message
                mTvMessage.setVisibility(it.message.isNotEmpty())
                // 0 means unset, so a colour value of exactly 0 can never be applied to a button.
                if (it.negativeTextColor != 0) {
                    mBtnNegative.setTextColor(it.negativeTextColor)
                }
                mBtnNegative.text = it.negativeText
                mBtnNegative.setVisibility(it.negativeText.isNotEmpty())
                if (it.positiveTextColor != 0) {
                    mBtnPositive.setTextColor(it.positiveTextColor)
                }
                mBtnPositive.text = it.positiveText
                mBtnPositive.setVisibility(it.positiveText.isNotEmpty())
                activity?.runOnUiThread {
                    dia.show()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        config?.dismissListener?.invoke()
    }

    /**
     * Android follows a cancel with a dismiss, so a back press or outside touch runs
     * cancelListener and then dismissListener.
     */
    override fun onCancel(dialog: DialogInterface?) {
        config?.cancelListener?.invoke()
    }

}
