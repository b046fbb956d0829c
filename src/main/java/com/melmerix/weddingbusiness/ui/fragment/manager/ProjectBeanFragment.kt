/*
 * Shows a paged list of materials for one category id passed in through the arguments, loaded
 * through ApiService with pull-to-refresh and load-more. Paging state (pageIndex, itemCount,
 * typeId) lives in fields that refresh, load-more and the EventBus filter handler all update
 * before calling getProject. Tapping an item opens WebProActivity, and tapping a child view adds
 * or removes a favorite, asking for confirmation before removal. Favoriting requires a stored
 * userId, and each successful change reloads the list from page one.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CaseTypeAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.event.CaseFilterEvent
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.manager.WebProActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_project_bean.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class ProjectBeanFragment:BaseFragment() {


    /**
     * Category id from the "type" argument; it is sent with every list and favorite request and
     * matched against filter events.
     */
    var titleId:String?=null

    private lateinit var mAdapter:CaseTypeAdapter

    /**
     * One-based page number; refresh and filter reset it to 1, and load-more increments it before
     * the request.
     */
    private var pageIndex = 1

    private var itemCount = 20

    /**
     * Subtype filter set only by onFilter; refresh keeps it, so a chosen filter stays in effect
     * across reloads.
     */
    private var typeId = ""

    companion object {
        /**
         * Use this factory, because initView reads the "type" argument and throws if arguments
         * were never set.
         */
        fun newInstance(type: String?): ProjectBeanFragment {
            val bundle = Bundle()
            bundle.putString("type", type)
            val fragment = ProjectBeanFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        titleId = arguments!!.getString("type")
        mAdapter = CaseTypeAdapter()
        mAdapter.setEmptyView(R.layout.layout_empty_view,fragment_project_recycler)
        fragment_project_recycler.setAdapter(mAdapter)

        // Load-more bumps pageIndex first, so getProject receives the next page, e.g. 2 after the
        // first load.
        fragment_project_recycler.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                refresh()
            }
            override fun onLoadMore() {
                pageIndex++
                getProject(false,titleId,typeId,pageIndex,itemCount)
            }
        })

        // Opens the detail screen with the tapped row's id, type and sourceType as extras.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            AnkoInternals.internalStartActivity(requireActivity(), WebProActivity::class.java, arrayOf(
                "id" to bean.id,
                "type" to bean.type, "sourceType" to bean.sourceType))
        }

        //添加或取消收藏
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(SpUtils.getString(context, "userId", ""))) {
                // Without a stored userId, favoriting is replaced by opening the login screen.
                AnkoInternals.internalStartActivity(requireActivity(), LoginCodeActivity::class.java, arrayOf())
                return@setOnItemChildClickListener
            }
            val bean = mAdapter.data[position]
            //如果已收藏就弹出确认框
            if (bean.isIsMyMaterial) {
                // Looks up a dialog under a fixed tag so that repeated taps reuse one confirmation
                // dialog instead of stacking new ones.
                val fm = childFragmentManager
                val dialog = fm.findFragmentByTag("tag_att_confirm_dialog")
                // A non-dialog fragment holding the tag is detached; a new dialog is then added
                // below, since the reuse branch needs a ConfirmDialogFragment.
                if (dialog != null && dialog !is ConfirmDialogFragment) {
                    fm.beginTransaction().detach(dialog).commitNowAllowingStateLoss()
                }
                // An existing dialog gets a fresh config, so its positive button acts on the row
                // tapped this time.
                if (dialog is ConfirmDialogFragment) {
                    val config = ConfirmDialogFragment.Config()
                    config.message = "确认取消收藏？"
                    config.positiveText = "取消收藏"
                    config.negativeText = "我再想想"
                    config.positiveListener = {
                        collect(bean.id,titleId,"1")
                    }
                    dialog.config = config
                } else {
                    val tr = fm.beginTransaction()
                    val newDialog = ConfirmDialogFragment()
                    val config = ConfirmDialogFragment.Config()
                    config.message = "确认取消收藏？"
                    config.positiveText = "取消收藏"
                    config.negativeText = "我再想想"
                    config.positiveListener = {
                        collect(bean.id,titleId,"1")
                    }
                    newDialog.config = config
                    // Type "1" in the listener means cancel; adding happens directly with "0" and
                    // no dialog.
                    tr.add(newDialog, "tag_att_confirm_dialog").commitNowAllowingStateLoss()
                }
            } else {
                collect(bean.id,titleId,"0")
            }
        }

        // Paired with unregister in onDestroy; onFilter receives events only between these calls.
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_project_bean
    }

    override fun lazyLoad() {
        refresh()
    }

    fun refresh(){
        pageIndex = 1
        itemCount = 20
        getProject(true,titleId,typeId,pageIndex, itemCount)
    }

    /**
     * isRefresh chooses between replacing the adapter data and appending a page, and it decides
     * whether a failure rolls back pageIndex.
     */
    private fun getProject(isRefresh:Boolean,titleId:String?,typeId:String,pageIndex:Int,itemCount:Int){
        // titleId!! requires the category id to be set; a missing userId is sent as an empty
        // string.
        ApiService.request(this,
            { apiHotelManage -> apiHotelManage.getMaterialListByApp(titleId!!,typeId,SpUtils.getString(context, "userId", ""),pageIndex,itemCount) },
            { isSuccess, bean ->
                fragment_project_recycler.stopLoad()
                if (isSuccess){
                    if (bean != null && bean.message != null && bean.message?.code == 200) {
                        fragment_project_recycler.setTotalCount(bean.total)
                        if (isRefresh){
                            mAdapter.setNewData(bean.result)
                        }else{
                            mAdapter.addData(bean.result)
                        }
                    } else {
                        // Undoes the load-more increment so the next scroll requests the same page
                        // again, e.g. failed page 3 sets pageIndex back to 2.
                        if (!isRefresh) this@ProjectBeanFragment.pageIndex--
                        Toast.makeText(activity, "" + bean?.message?.inform, Toast.LENGTH_SHORT).show()
                    }
                }else{
                    if (!isRefresh) this@ProjectBeanFragment.pageIndex--
                    Toast.makeText(context, "网络请求错误", Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * 收藏
     */
    fun collect(id:String,pid:String?,type:String) {
        // type "1" cancels a favorite and "0" adds one, as the success toasts below show.
        ApiService.request(this,
            { apiHotelManage -> apiHotelManage.addOrCancelFav(SpUtils.getString(context, "userId", ""), id, pid!!,type) },
            { isSuccess, bean ->
                if (isSuccess) {
                    // Success here needs the code to equal the string "200".
                    if ("200" == bean!!.message.code) {
                        //确认收藏还是取消收藏
                        if ("1" == type) {
                            ToastUtil.toastShortMessage("取消收藏成功")
                        } else {
                            ToastUtil.toastShortMessage("收藏成功")
                        }
                        // Reloads from page one so each row's favorite flag matches the server,
                        // which drops any pages loaded beyond the first.
                        refresh()
                    } else {
                        Toast.makeText(activity, bean!!.message.inform, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, "网络请求错误", Toast.LENGTH_SHORT).show()
                }
            })
    }


    //按分类筛选列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilter(event: CaseFilterEvent){
        // Events carry a category id, and only the fragment showing that category reloads.
        if (titleId == event.getmCaseClassifyBean().id){
            pageIndex = 1
            itemCount = 20
            // The new subtype is stored so that later load-more and refresh calls keep the filter.
            typeId = event.getmTypeId()
            getProject(true,titleId,typeId,pageIndex,itemCount)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
