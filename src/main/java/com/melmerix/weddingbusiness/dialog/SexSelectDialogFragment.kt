/*
 * Shows a full-width sheet at the bottom of the screen with two choices. It reports the tapped one
 * to a listener supplied by the caller as a fixed string, 男 or 女. Each tap calls the listener
 * first and then dismisses the sheet, and the user can also cancel it.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R

class SexSelectDialogFragment : AbsDialogFragment() {
    /**
     * Each method receives the label of the tapped choice, so callers can store it directly.
     */
    interface IOnDialogItemClickListen{
        fun onMaleClick( male: String)
        fun onFemaleClick( female: String)
    }
    override fun setWindowAttributes(window: Window?) {
        val params =  window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT// 设置宽度
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT //设置高度
        params?.gravity = Gravity.BOTTOM //设置对齐方式
        if (window != null) {
            window.attributes = params
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.dialog_select_sex
    }

    override fun canCancel(): Boolean {
        return true
    }

    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val mTvMale = findViewById<View>(R.id.tv_male) as TextView
        val mTvFemale = findViewById<View>(R.id.tv_female) as TextView
        mTvMale.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               // A null listener skips the call, but the sheet is still dismissed.
               listener?.onMaleClick("男")
                dismiss()
            }
        })
        mTvFemale.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               listener?.onFemaleClick("女")
                dismiss()
            }
        })
    }

    private var listener : IOnDialogItemClickListen? = null


    /**
     * Accepts null to clear the listener. The listener is read at tap time, so it can be set
     * before or after the sheet is shown.
     */
    fun setOnDialogItemClickListen(listener: IOnDialogItemClickListen?){
        this.listener = listener
    }
}
