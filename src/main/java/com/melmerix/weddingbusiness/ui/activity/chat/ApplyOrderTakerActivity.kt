/*
 * Collects a nickname, phone, address, real name and ID card number for an order taker
 * application. Back closes the screen and the commit button runs commit.
 */
package com.melmerix.weddingbusiness.ui.activity.chat

import android.os.Bundle
import android.text.TextUtils

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import kotlinx.android.synthetic.main.activity_apply_order_taker.*
import org.jetbrains.anko.toast

/**
 *Description:申请接单师
 **/
class ApplyOrderTakerActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_apply_order_taker
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        back.setOnClickListener {
            finish()
        }
        tv_title.text = "申请接单师"
        btn_commit.setOnClickListener { commit() }
    }

    /**
     * Fields are checked in display order, and only for emptiness. The first empty one shows its
     * own toast and returns, so later fields are not read. For example, an empty phone with a
     * filled name stops before the address is read.
     */
    private fun commit() {
        val name = et_name.text.toString()
        if (TextUtils.isEmpty(name)) {
            toast("输入一个昵称")
            return
        }
        val phone = et_phone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            toast("输入11位手机号码")
            return
        }
        val address = et_address.text.toString()
        if (TextUtils.isEmpty(address)) {
            toast("输入详细地址")
            return
        }
        val realName = et_real_name.text.toString()
        if (TextUtils.isEmpty(realName)) {
            toast("输入真实姓名")
            return
        }
        val idCard = et_id_card.text.toString()
        if (TextUtils.isEmpty(idCard)) {
            toast("输入身份证号码")
            return
        }
    }
}
