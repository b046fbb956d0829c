/*
 * Shows the signed-in user's avatar, name and identity, taken from shared preferences, and sends
 * wallet and settings taps to the login screen when no userId is stored. The header then stays
 * current through EventBus login and logout events, which are handled on the main thread.
 * Registration happens in initView and is undone in onDestroyView, so events arrive only while the
 * views exist.
 */
package com.melmerix.weddingbusiness.ui.fragment.home

import android.view.View
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.SettingActivity
import com.melmerix.weddingbusiness.model.LoginBean
import com.melmerix.weddingbusiness.model.LoginOutBean
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.money.BalanceActivity
import kotlinx.android.synthetic.main.fragment_manager_temp.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class ManagerTempFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_manager_temp
    }

    override fun initView(view: View) {
            val userHead = SpUtils.getString(context, "userHead", "")
            // The name is filled in only when an avatar is stored; otherwise the name keeps the
            // text set in the layout.
            if (!userHead.isNullOrEmpty()){
                GlideUtil.display(context!!,userHead,iv_user_logo)
                name.text = SpUtils.getString(context, "userName", "")
            }
        tv_shop.text = SpUtils.getString(context, "identityName", "")
        //我的钱包
        menu_item_2.setOnClickListener {
            // The userId is read again on each tap, so a login made after the view was built is
            // picked up.
            if (!SpUtils.getString(context, "userId", "").isNullOrEmpty()) {
                requireActivity().startActivity<BalanceActivity>()
            } else {
                requireActivity().startActivity<LoginCodeActivity>()
            }
        }
        //设置
        menu_item_6.setOnClickListener {
            if (!SpUtils.getString(context, "userId", "").isNullOrEmpty()) {
                requireActivity().startActivity<SettingActivity>()
            } else {
                requireActivity().startActivity<LoginCodeActivity>()
            }
        }
        // EventBus throws if the same subscriber registers twice, so this call relies on the
        // matching unregister in onDestroyView.
        EventBus.getDefault().register(this)

    }
    override fun lazyLoad() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginBean) {
        // The event fields replace all three header values; context!! throws if the fragment is
        // not attached.
        GlideUtil.display(context!!, event.headportrait, iv_user_logo)
        name.text = event.name
        tv_shop.text = event.identityName
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginOut(event: LoginOutBean) {
        // Logout puts back the default logo and a not-logged-in label, and clears the identity.
        iv_user_logo.setImageResource(R.mipmap.ic_logo_new)
        name.text = "未登录"
        tv_shop.text = ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

}
