/*
 * Hosts the order area as a tab pager whose tabs depend on the stored "identityName", and keeps
 * the header avatar in step with login state. initView registers for events first and then builds
 * the pager through initFragment from parallel title and fragment lists; onDestroyView
 * unregisters, pairing with that registration. The avatar is set from three sources: LoginBean
 * events load the new head portrait, LoginOutBean events reset it to the app logo, and each resume
 * reloads the stored "userHead".
 */
package com.melmerix.weddingbusiness.ui.fragment.manager

import android.view.View

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.load
import com.fenvario.wx.library.utils.registerEvent
import com.fenvario.wx.library.utils.unregisterEvent
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.LoginBean
import com.melmerix.weddingbusiness.model.LoginOutBean
import com.melmerix.weddingbusiness.ui.activity.message.MessageActivity
import com.melmerix.weddingbusiness.ui.fragment.manager.banquet.BanquetHallFragment
import com.melmerix.weddingbusiness.ui.fragment.manager.single.SingleRoomReserveFragment
import com.melmerix.weddingbusiness.ui.fragment.order.OtherOrderFragment
import com.melmerix.weddingbusiness.ui.fragment.order.OtherOrderWaitFragment
import com.melmerix.weddingbusiness.utils.initFragment

import kotlinx.android.synthetic.main.frament_hotel_manage.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * 描述: 管理页-》订单
 */
class OrderFragment : BaseFragment() {
    override fun initView(view: View) {
        // Paired with unregisterEvent in onDestroyView, so the subscriber methods below only run
        // while view is non-null.
        registerEvent()
        this.view!!.btn_message.setOnClickListener { startActivity<MessageActivity>() }
        // Exact string match against "酒店"; any other value, including the "" default when nothing
        // is stored, takes the else branch.
        if (SpUtils.getString(context, "identityName", "") == "酒店") {
            // Titles and fragments are matched by position, so both lists must keep the same
            // length and order.
            initFragment(childFragmentManager,
                    listOf("宴会厅", "单间"),
                    listOf(BanquetHallFragment(), SingleRoomReserveFragment()),this.view!!.vp,this.view!!.tab_layout)
        } else {
            // The message button is hidden for every other identity; its listener stays attached
            // but cannot be tapped.
            this.view!!.btn_message.visibility = View.GONE
            initFragment(childFragmentManager,
                    listOf("订单", "待接单"),
                    listOf(OtherOrderFragment(), OtherOrderWaitFragment()),this.view!!.vp,this.view!!.tab_layout)
        }
    }

    /**
     * MAIN delivery lets the handler touch the ImageView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginBean) {
        view!!.iv_user_logo.load(event.headportrait)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginOut(event: LoginOutBean) {
        view!!.iv_user_logo.setImageResource(R.mipmap.ic_logo_new)
    }

    override fun getLayoutId() = R.layout.frament_hotel_manage

    override fun lazyLoad() {
    }
    /**
     * Reloading on every resume corrects the avatar after returning from another screen, even if a
     * login event arrived while this fragment was not subscribed.
     */
    override fun onResume() {
        super.onResume()
        view!!.iv_user_logo.load(SpUtils.getString(context,"userHead",""))
    }
    override fun onDestroyView() {
        // Unregisters before super tears the view down, so no event handler runs against a
        // destroyed view.
        unregisterEvent()
        super.onDestroyView()
    }
}
