/*
 * A cancelable, fixed-size dialog of 302 by 170 dp with two actions on the host activity. Exit
 * finishes the activity. Back home starts MainActivity and then finishes the activity. The
 * activity comes from the secondary constructor, or from the host when the dialog was created
 * through the no-argument constructor.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.MainActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.DpUtil
import org.jetbrains.anko.startActivity

class ApplyStatusFragment() : AbsDialogFragment() {

    /**
     * Within this class this field shadows the Fragment's own activity property.
     */
    private lateinit var activity: BaseActivity

    constructor(activity: BaseActivity) : this() {
        this.activity = activity
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_apply_status
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun canCancel(): Boolean {
        return true
    }

    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        if (params != null) {
            params.width = DpUtil.dp2px(302)
            params.height = DpUtil.dp2px(170)
            params.gravity = Gravity.CENTER
        }
        window?.attributes = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the dialog is recreated through the no-argument constructor, the field is unset.
        // The fallback casts the host, which throws if it is not a BaseActivity.
        if (!::activity.isInitialized) {
            activity = requireActivity() as BaseActivity
        }

        findViewById<TextView>(R.id.btn_exit).setOnClickListener {
            activity.finish()
        }

        findViewById<TextView>(R.id.btn_back_home).setOnClickListener {
            // MainActivity is started before finishing, so it launches from a live context.
            requireActivity().startActivity<MainActivity>()
            activity.finish()
        }


    }


}
