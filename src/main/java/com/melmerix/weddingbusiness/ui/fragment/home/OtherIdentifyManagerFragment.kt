/*
 * Shows a tappable avatar that opens the drawer, and a vertical list of five fixed function
 * labels. initView wires the avatar, loads a saved avatar URL, fills the adapter and registers for
 * EventBus. onDestroyView unregisters, so events reach the fragment only while its view exists. A
 * LoginBean loads its headportrait into the avatar, and a LoginOutBean restores the default logo.
 * Only the last label has a click action: it opens a login screen when no facilitatorId is stored,
 * and a reconciliation screen otherwise.
 */
package com.melmerix.weddingbusiness.ui.fragment.home

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.OtherIdentifyFuncAdapter
import com.melmerix.weddingbusiness.model.LoginBean
import com.melmerix.weddingbusiness.model.LoginOutBean
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.ReconciliationActivity
import kotlinx.android.synthetic.main.fragment_other_identify_manager.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * The DrawerLayout is supplied by whoever creates the fragment and is opened at its start edge
 * when the avatar is tapped.
 */
class OtherIdentifyManagerFragment( private val mDrawLayout: DrawerLayout) : BaseFragment() {
    /**
     * Built on first use in initView; the same instance later serves item clicks through its data
     * list.
     */
    private val mAdapter by lazy {
        OtherIdentifyFuncAdapter()
    }
    @SuppressLint("WrongConstant")
    override fun initView(view: View) {
        iv_user_logo.setOnClickListener {
            mDrawLayout.openDrawer(Gravity.START,true)
        }
        // With the empty default, no image is loaded and the layout's own avatar stays.
        val headImg = SpUtils.getString(context, "userHead", "")
        if(!TextUtils.isEmpty(headImg)){
            GlideUtil.display(context!!, headImg,iv_user_logo)
        }
        //事件添加布局管理器
        val linearMgr = LinearLayoutManager(context)
        rv_func.layoutManager = linearMgr
        rv_func.adapter = mAdapter
        var mList= ArrayList<String>()
        mList.clear()
        mList.add("商家基本信息")
        mList.add("发布动态")
        mList.add("发布案例")
        mList.add("发布优惠")
        mList.add("对账")
        mAdapter.setNewData(mList)
        // Clicks match on the label text at the clicked position, so renaming a label in the list
        // above also requires renaming its branch here.
        mAdapter.setOnItemClickListener{ _, view, position ->
            when(mAdapter.data[position]) {
                "商家基本信息"->{
                }
                "发布动态" -> {
                }
                "发布案例" -> {
                }
                "发布优惠" -> {
                }
                "对账" -> {
                    // A stored facilitatorId decides the target: empty or absent goes to
                    // LoginCodeActivity.
                    if (TextUtils.isEmpty(SpUtils.getString(context,"facilitatorId",""))){
                        AnkoInternals.internalStartActivity(requireActivity(), LoginCodeActivity::class.java, emptyArray())
                    }else AnkoInternals.internalStartActivity(requireActivity(), ReconciliationActivity::class.java, emptyArray())
                }
            }
        }
        // Paired with unregister in onDestroyView, so a recreated view registers once again
        // without a duplicate subscription.
        EventBus.getDefault().register(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_other_identify_manager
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
