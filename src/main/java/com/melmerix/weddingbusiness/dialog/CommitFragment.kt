/*
 * A cancelable dialog of 300 by 126 dp that reports a submission result from the "status"
 * argument. "1" shows the success icon and text, "2" shows the already-submitted icon and text,
 * and any other value keeps the layout's defaults.
 */
package com.melmerix.weddingbusiness.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.fenvario.wx.library.base.AbsDialogFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.utils.DpUtil

class CommitFragment : AbsDialogFragment() {



    override fun getDialogStyle(): Int {
        return R.style.dialog
    }

    override fun canCancel(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_commit
    }

    override fun setWindowAttributes(window: Window?) {
        val params = window?.attributes
        if (params != null) {
            params.width = DpUtil.dp2px(300)
            params.height = DpUtil.dp2px(126)
            params.gravity = Gravity.CENTER
        }
        window?.attributes = params
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Null arguments or a missing key give null here, which matches neither branch below.
        val status = arguments?.getString("status")
        val img_status = findViewById<ImageView>(R.id.img_status)
        val tv_commit_text = findViewById<TextView>(R.id.tv_commit_text)
        // The literal is compared first, so a null status just compares false.
        if ("1" == status){
            img_status.setImageResource(R.mipmap.icon_commit_success)
            tv_commit_text.text = "提交成功！"
        }else if ("2" == status){
            img_status.setImageResource(R.mipmap.icon_have_commit)
            tv_commit_text.text = "该用户已提交，请勿重复提交！"
        }



    }


}
