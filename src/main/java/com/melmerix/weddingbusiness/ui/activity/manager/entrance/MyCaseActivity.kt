/*
 * Shows the current user's cases in a refreshable list and lets them open, delete, move up or
 * down, or add a picture or video case. The list is fetched in getCaseList on every resume, on
 * pull-to-refresh and after a successful move. Deletion instead removes the row from the adapter
 * directly. The list and delete requests go through ApiService.request with the "facilitatorId"
 * string from SpUtils, defaulting to empty. Moves build the service from the ImMainRetrofit cache
 * and run on RxJava, bound to the activity lifecycle.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.os.Bundle
import android.text.TextUtils

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.MyCaseAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.CasesBean
import com.melmerix.weddingbusiness.ui.activity.manager.ProjectInfoActivity
import com.melmerix.weddingbusiness.ui.activity.manager.UploadPicActivity
import com.melmerix.weddingbusiness.ui.activity.manager.UploadVideoActivity
import com.melmerix.weddingbusiness.utils.DialogUtil
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_my_case.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * 我的案例
 */
class MyCaseActivity : BaseActivity() {
    /**
     * Created lazily on first use in initView, then shared by the click handlers, the list refresh
     * and the delete callback.
     */
    private val mAdapter by lazy { MyCaseAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // String resource ids offered as the options of the add-case dialog.
        val integers = arrayOf(R.string.pic_case, R.string.video_case)
        add_case.setOnClickListener {
            DialogUtil.showStringArrayDialog(this, integers, object : DialogUtil.StringArrayDialogCallback {
                override fun onItemClick(s: String?, pos: Int) {
                    if (pos == R.string.pic_case) {
                        startActivity<UploadPicActivity>()
                    } else if (pos == R.string.video_case) {
                        startActivity<UploadVideoActivity>()
                    }
                }
            })
        }
        back.setOnClickListener {
            finish()
        }
        // Only refresh reloads; load-more is empty, so the whole list comes from one myCaseList
        // request.
        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {
            }

            override fun onRefresh() {
                getCaseList()
            }
        })
        recycler_view.adapter = mAdapter
        // Opens the case details with its caseID and a fixed type of 1.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as CasesBean
            startActivity<ProjectInfoActivity>("case" to item.caseID, "type" to 1)
        }
        // Dispatches on the clicked child view id; the delete button id comes from the im module's
        // R class. Up sends type "0" and down sends "1" to movePos.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                com.melmerix.im.R.id.btn_delete -> {
                    val item = adapter.data[position] as CasesBean
                    deleCase(item.caseID, position)
                }
                R.id.btn_up-> {
                    val item = adapter.data[position] as CasesBean
                    movePos(item.caseID, "0")
                }
                R.id.btn_down-> {
                    val item = adapter.data[position] as CasesBean
                    movePos(item.caseID, "1")
                }
            }
        }
    }

    /**
     * Reloading here makes cases added in the upload screens show up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        getCaseList()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_case
    }

    /**
     * 案例排序
     */
    private fun movePos(id:String,type:String) {
        // reuse the cached service instance, creating and caching it on first use
        val apiClass = ApiService::class
        val api = ImMainRetrofit.mApiMap[apiClass] as? ApiService
                ?: ImMainRetrofit.retrofit.create(apiClass.java).apply { ImMainRetrofit.mApiMap[apiClass] = this }
        // The request runs on the io scheduler and results arrive on the main thread;
        // bindToLifecycle disposes the stream when the activity ends.
        api.caseMove(id,type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe({
                    // A "200" code with an empty inform shows a direction-specific success toast;
                    // any "200" refreshes the list. A non-empty inform is shown whatever the code,
                    // so a success with inform shows only the server text.
                    if (it.message.code == "200") {
                        if (TextUtils.isEmpty(it.message.inform)) {
                            if ("0"==type){
                                toast("上移成功")
                            }else{
                                toast("下移成功")
                            }
                        }
                        getCaseList()
                    }
                    if (!TextUtils.isEmpty(it.message.inform)) {
                        toast(it.message.inform)
                    }

                }, {
                    // Errors show a direction-specific failure toast and leave the list unchanged.
                    if ("0"==type){
                        toast("上移失败")
                    }else{
                        toast("下移失败")
                    }
                })

    }


    private fun deleCase(caseId: String,pos:Int) {
        ApiService.request(this, { apiService ->
            val string = SpUtils.getString(this@MyCaseActivity, "facilitatorId", "")
            apiService.deleCase(string, caseId)
        }, { success, values ->
            if (success&&values?.message?.code==200){
                // Removes the row locally without refetching, so pos must still point at the
                // deleted case.
                mAdapter.remove(pos)
            }else{
               toast("删除失败")
            }
        })
    }

    /**
     * 获取案例列表
     */
    private fun getCaseList() {
        ApiService.request(this, { apiService ->
            val string = SpUtils.getString(this@MyCaseActivity, "facilitatorId", "")
            apiService.myCaseList(string)
        }, { success, values ->
            if(success){
                // stopLoad runs in both branches so the refresh indicator always ends.
                recycler_view.stopLoad()
                if (values?.message?.code=="200"){
                    // The data is replaced only on code "200"; otherwise the old rows stay.
                    mAdapter.setNewData(values?.data)
                }
            }else{
                recycler_view.stopLoad()
                toast("发布失败")
            }
        })

    }
}
