/*
 * Shows a paged list of customer records for the facilitator id saved in shared preferences,
 * filtered by a type passed in the launching intent. initView wires the list's refresh and
 * load-more callbacks to customersRecord. Tapping a row opens CustomersRecordChildActivity with
 * that row's userId, and the tv_change button opens a dialog whose submit calls modify. pageIndex
 * is shared state: load-more raises it before requesting, and failed requests lower it again. A
 * code-200 response replaces the rows on refresh or appends them on load-more, and then whichever
 * of the refresh spinner or the load footer is active is stopped.
 */
package com.melmerix.weddingbusiness.ui.activity.record

import android.os.Bundle
import android.view.View

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CustomersRecordAdapter
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.ModifyInfoDialogFragment
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_customers_record.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class CustomersRecordActivity : BaseActivity() {
    private val mAdapter by lazy { CustomersRecordAdapter() }
    /**
     * The 1-based page sent with each request. Load-more advances it and refresh resets it to 1.
     */
    private var pageIndex = 1
    private var pageCount = 20
    private var mType = "0"

    override fun getLayoutId(): Int {
        return R.layout.activity_customers_record
    }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Replaces the default "0" with the intent's "Type" extra, which is sent as the type
        // filter on every request.
        mType = intent.getStringExtra("Type")

        rv_record!!.setAdapter(mAdapter)

        rv_record.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {

                // Incremented before the request so the next page is asked for. customersRecord
                // undoes this if the load fails.
                pageIndex ++
                customersRecord(mType,pageIndex, pageCount, false)
            }

            override fun onRefresh() {

                refresh()

            }

        })

        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

                // 设置跳转
                startActivity<CustomersRecordChildActivity>(Pair("userId",mAdapter.getData().get(position).userId))

            }

        }

        mAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (view.id == R.id.tv_change) {
                    val fragment = ModifyInfoDialogFragment()
                    val bundle = Bundle()
                    bundle.putString("uName", mAdapter.getData().get(position).name)
                    bundle.putString("uPhone", mAdapter.getData().get(position).phone)
                    fragment.setOnModifyClickListener(object : ModifyInfoDialogFragment.IOnModifyClickListener {
                        override fun onModify(weddingDate: String, totalMoney: String) {
                            // The row's position is passed along with its id so modify can update
                            // that row in place without reloading the list.
                            modify(position, fragment, mAdapter.getData().get(position).id, weddingDate, totalMoney)
                        }
                    })
                    fragment.setArguments(bundle)
                    fragment.show(supportFragmentManager,"ModifyInfoDialogFragment")
                }
            }
        }

        // The first page is loaded through the same refresh path the pull gesture uses.
        refresh()

        // 点击返回按钮后关闭页面
        img_back.setOnClickListener {
            finish()
        }
    }

    private fun modify(position: Int,fragment: ModifyInfoDialogFragment, id: String, weddingDate: String, money: String) {

        // On code 200 the row is updated locally and the dialog closed. Any other code leaves the
        // dialog open with no message, and a network error shows a toast while the dialog stays
        // open.
        MainRetrofit.apiService_2.modifyInfo(id,weddingDate,money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({

                    if (it.message.code == 200) {

                        mAdapter.updateItem(position, weddingDate, money)

                        fragment.dismiss()
                    }

                }, {
                    toast(ExceptionHandle.handleException(it))
                })

    }

    private fun refresh() {

        pageIndex = 1
        // Also restores the page size, so every refresh asks for 20 rows starting at page 1.
        pageCount = 20
        customersRecord(mType,pageIndex, pageCount, true)

    }

    private fun customersRecord(type: String,page : Int, pageCount : Int, isRefresh : Boolean) {

        // Defaults to an empty string when no facilitator id has been stored.
        val facilitatorId: String = SpUtils.getString(this, "facilitatorId", "")
        MainRetrofit.apiService_2.customersRecord(facilitatorId,type,page,pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // The total is applied before the code check, so even a non-200 response
                    // updates it.
                    rv_record?.setTotalCount(it.iTotalCount)
                    if (it.message.code == 200) {

                        // A refresh replaces the rows and reports whether the first page had any.
                        // A load-more appends rows to the existing list.
                        if (isRefresh) {
                            if (it.data.size > 0)
                                rv_record?.setHasData(true)
                            else
                                rv_record?.setHasData(false)
                            mAdapter.setNewData(it.data)
                        } else {
                            mAdapter.addData(it.data)
                        }

                        // The refresh spinner is checked to decide which indicator to stop, since
                        // both kinds of load end here.
                        if (rv_record?.getFresh()!!.isRefreshing()) {
                            rv_record?.setFresh(false)
                        } else {
                            rv_record?.stopLoad()
                        }
                    } else {
                        // A rejected load-more undoes its increment, so the same page is retried.
                        // For example, page 3 rejected sets pageIndex back to 2, and the next
                        // scroll asks for 3 again.
                        if (!isRefresh && pageIndex > 1)
                            pageIndex --
                        if (rv_record?.getFresh()?.isRefreshing() == true) {
                            rv_record?.setFresh(false)
                        } else {
                            rv_record?.stopLoad()
                        }
                    }

                },{
                    // On a network error the page is lowered whatever the request type, then
                    // clamped. A failed refresh goes 1 → 0 → 1.
                    pageIndex --
                    if (pageIndex < 1)
                        pageIndex = 1
                    if (rv_record?.getFresh()?.isRefreshing() == true) {
                        rv_record?.setFresh(false)
                    } else {
                        rv_record?.stopLoad()
                    }

                    toast(ExceptionHandle.handleException(it))

                })

    }
}
