/*
 * Shows the user avatar in a header, and tapping it opens the drawer passed in at its start edge.
 * The image starts from the stored userHead URL. After that it follows EventBus events: a
 * LoginBean loads its headportrait and a LoginOutBean resets the default logo. The subscription
 * lasts from initView to onDestroyView.
 */
package com.melmerix.weddingbusiness.ui.fragment.home

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.LoginBean
import com.melmerix.weddingbusiness.model.LoginOutBean
import kotlinx.android.synthetic.main.fragment_reconciliation.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReconciliationFragment( private val mDrawLayout: DrawerLayout) : BaseFragment() {
    /**
     * WrongConstant is suppressed for passing Gravity.START to openDrawer.
     */
    @SuppressLint("WrongConstant")
    override fun initView(view: View) {
        iv_user_logo.setOnClickListener {
            mDrawLayout.openDrawer(Gravity.START,true)
        }
        // An empty stored URL skips loading and leaves the layout's default image.
        val headImg = SpUtils.getString(context, "userHead", "")
        if(!TextUtils.isEmpty(headImg)){
            GlideUtil.display(context!!, headImg,iv_user_logo)
        }
        EventBus.getDefault().register(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reconciliation
    }

    override fun lazyLoad() {
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginBean){
        val headImg = event.headportrait
        GlideUtil.display(context!!, headImg,iv_user_logo)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginOut(event: LoginOutBean){
        iv_user_logo.setImageResource(R.mipmap.ic_logo_new)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
