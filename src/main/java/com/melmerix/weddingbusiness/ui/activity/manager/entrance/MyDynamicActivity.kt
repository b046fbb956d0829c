/*
 * Shows the signed-in user's own dynamics in a paged list and lets them add, open, delete or
 * reorder entries. The page number is shared state: refresh resets it to the first page, load-more
 * advances it, and a failed load-more steps it back. Every resume reloads the list, which is also
 * the first load, so entries added in the upload screens appear on return. Reordering reloads the
 * whole list, while deleting removes only the tapped row.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.MyDynamicAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.utils.DialogUtil
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_my_dynamic.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class MyDynamicActivity : BaseActivity() {
    /**
     * One-based page number, read and written by refresh, load-more and the failure rollback in
     * getData.
     */
    private var pageIndex = 1
    /**
     * Page size for every request; refresh sets it back to 100.
     */
    private var pageCount = 100
    private lateinit var mAdapter: MyDynamicAdapter
    override fun getLayoutId(): Int = R.layout.activity_my_dynamic

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAdapter = MyDynamicAdapter()
        val array = arrayOf(R.string.pic_dynamic, R.string.video_dynamic)
        add_dynamic.setOnClickListener {
            // Shows the two labels; the callback chooses the upload screen by comparing which with
            // the same string ids.
            DialogUtil.showStringArrayDialog(this@MyDynamicActivity, array) { _, which ->
                when (which) {
                    R.string.pic_dynamic -> {
                        startActivity<UploadDynamicActivity>()
                    }
                    R.string.video_dynamic -> {
                        startActivity<UploadVideoDynamicActivity>()
                    }

                }
            }
        }
        back.setOnClickListener { finish() }
        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                refresh()
            }

            override fun onLoadMore() {
                // The page is advanced before the request; getData steps it back if this page
                // fails to load.
                pageIndex++
                val userId = SpUtils.getString(this@MyDynamicActivity, "userId", "")
                getData(userId, pageIndex, pageCount, false)
            }

        })
        recycler_view.setAdapter(mAdapter)
        // Passes the tapped item's fileType under "type" and the whole item, as a Serializable,
        // under "data".
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, DynamicActivity::class.java)
            val b = Bundle()
            b.putInt("type", mAdapter.data[position].fileType)
            b.putSerializable("data", mAdapter.data[position])
            intent.putExtras(b)
            startActivity(intent)
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.btn_delete -> {
                    val dynamicID = mAdapter.data[position].dynamicID
                    // The position goes along so a successful delete can drop just that row
                    // without reloading.
                    delDynamic(dynamicID, position)
                }
                R.id.btn_up -> {
                    val dynamicID = mAdapter.data[position].dynamicID
                    // Type "0" moves the entry up and "1" moves it down, which also picks the
                    // toast in movePos.
                    movePos(dynamicID, "0", position)
                }
                R.id.btn_down -> {
                    val dynamicID = mAdapter.data[position].dynamicID
                    movePos(dynamicID, "1", position)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // initView never fetches, so this is the first load and also refreshes the list after
        // returning from another screen.
        refresh()
    }

    /**
     * 位置上下移动
     */
    private fun movePos(id: String, type: String, position: Int) {
        // Reuse the cached service instance, creating and caching it on first use
        val apiClass = ApiService::class
        val apiService = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                // The new service is stored in the map keyed by its class before it is returned,
                // so later calls find it there.
                ImMainRetrofit.mApiMap[apiClass] = this
            }
        // The call runs on the IO scheduler, the result arrives on the main thread, and
        // bindToLifecycle ties the subscription to this activity.
        apiService.dynamicMove(id, type)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // A generic success toast shows only when the server sends no inform text; the
                // list then reloads from page 1 to show the new order.
                if (it.message.code == "200") {
                    if (TextUtils.isEmpty(it.message.inform)) {
                        if ("0" == type) {
                            toast("上移成功")
                        } else {
                            toast("下移成功")
                        }
                    }
                    refresh()
                }
                // Any server inform text is shown whatever the code, including on failure.
                if (!TextUtils.isEmpty(it.message.inform)) {
                    toast(it.message.inform)
                }
            }, {
                toast("操作失败")
            })
    }

    /**
     * 删除动态
     */
    private fun delDynamic(dynamicId: String, pos: Int) {
        // Runs delDynamic through the shared request helper and gets back a success flag plus the
        // possibly null response.
        ApiService.request(
            this,
            { it.delDynamic(dynamicId) },
            { success, data ->
                if (success) {
                    if (data?.message?.code == "200") {
                        mAdapter.remove(pos)
                    } else {
                        toast("删除失败")
                    }
                } else {
                    toast("删除失败")
                }
            })
    }

    /**
     * Starts again from page 1 so getData replaces the list instead of appending to it.
     */
    private fun refresh() {
        pageIndex = 1
        pageCount = 100
        val userId = SpUtils.getString(this, "userId", "")
        getData(userId, pageIndex, pageCount, true)
    }

    /**
     * 获取数据
     */
    private fun getData(userId: String, pageIndex: Int, pageCount: Int, isRefresh: Boolean) {
        ApiService.request(
            this,
            {
                it.getDynamicList(
                    userId,
                    SpUtils.getString(this, "facilitatorId", ""),
                    "0",
                    pageIndex,
                    pageCount
                )
            },
            { success, data ->
                recycler_view.stopLoad()
                if ((data?.message?.code) == "200") {
                    recycler_view.setTotalCount(data.totalCount)
                    if (isRefresh) {
                        // A refresh replaces the adapter's data; load-more appends the new page.
                        mAdapter.setNewData(data.data)
                    } else {
                        mAdapter.addData(data.data)
                    }

                } else if (!isRefresh && this@MyDynamicActivity.pageIndex == pageIndex) {
                    this@MyDynamicActivity.pageIndex--
                }
            })
    }
}
