/*
 * Shows a contact list that the user narrows by picking an identity tab and typing a keyword, then
 * submits the checked contacts for an order. initView wires the adapters and listeners, then
 * getIdentifyList loads the tabs, selects the first one and triggers the first getDataList. Tab
 * clicks, typing, pull-to-refresh and onResume also call getDataList. All of them share
 * mIdentifyId and mKeyword, which decide whether a finished response is still shown. Each request
 * reuses or creates the ApiService cached in ImMainRetrofit.mApiMap and is bound to the activity
 * lifecycle.
 */
package com.melmerix.weddingbusiness.ui.activity.other

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.AddressBookAdapter
import com.melmerix.weddingbusiness.adapter.AddressBookIdentifyAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.ContractListBean
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.model.SelectJobBean
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_address_book.*

import org.jetbrains.anko.startActivity

class AddressBookActivity : BaseActivity() {
    /**
     * Stays empty until the identity list arrives, so the onResume load on first start sends an
     * empty identity.
     */
    private var mIdentifyId = ""
    private var mIdentifyName = ""
    private var mKeyword = ""
    private lateinit var mIdentifyAdapter: AddressBookIdentifyAdapter
    private lateinit var mAddressBookAdapter: AddressBookAdapter
    private var isAllSelect = false
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mIdentifyAdapter = AddressBookIdentifyAdapter()
        mAddressBookAdapter = AddressBookAdapter()
        mAddressBookAdapter.setEmptyView(R.layout.layout_empty_view, rv_content)
        rv_identify.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_identify.adapter = mIdentifyAdapter
        // Only refresh does work: it requests the list again for the current identity and keyword.
        rv_content.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {
            }

            override fun onRefresh() {
                getDataList(mIdentifyId, mKeyword)
            }
        })
        rv_content.adapter = mAddressBookAdapter

        mIdentifyAdapter.setOnItemClickListener { adapter, view, position ->
            mIdentifyAdapter.updatePos(position)
            // The name is kept next to the id because both are passed to AddSupplierActivity.
            mIdentifyId = mIdentifyAdapter.data[position].occupationID
            mIdentifyName = mIdentifyAdapter.data[position].occupationName
            getDataList(mIdentifyId, mKeyword)
        }

        //全选全不选
        tv_select_all.setOnClickListener {
            if (isAllSelect) {
                //全不选
                tv_select_all.text = "全选"
                mAddressBookAdapter.unSelectAllClick()
            } else {
                //全选
                tv_select_all.text = "全不选"
                mAddressBookAdapter.selectAllClick()
            }
            // The flag flips after the action, so the label always names the next action.
            isAllSelect = !isAllSelect
        }

        //确认
        btn_confirm.setOnClickListener {
            onSureClick()
        }

        //添加供应商
        btn_add_supplier.setOnClickListener {
            startActivity<AddSupplierActivity>("identifyId" to mIdentifyId, "identifyName" to mIdentifyName)
        }

        //获取身份
        getIdentifyList()

        //回退
        btn_back.setOnClickListener {
            finish()
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each keystroke sends a request. Replies that come back after the keyword has changed
            // again are dropped by the check in getDataList.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mKeyword = s.toString()
                getDataList(mIdentifyId, mKeyword)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_book
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the activity returns to the foreground, including after
        // AddSupplierActivity closes.
        getDataList(mIdentifyId, mKeyword)
    }

    private fun onSureClick() {
        // With nothing checked, only the toast appears and no request is sent.
        if (mAddressBookAdapter.selectItem.isEmpty()) {
            Toast.makeText(this, "至少选择一个用户", Toast.LENGTH_SHORT).show()
            return
        }
        // Looks up the cached service. On a miss it creates one and stores it in mApiMap, so later
        // calls here and in the other loaders reuse it.
        val apiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // The checked items go out with the current identity, the stored facilitatorId and userId,
        // and the "orderId" extra from the launching intent, which is null if the caller did not
        // set it.
        apiService.set2ReservedOrder(mAddressBookAdapter.selectItem, mIdentifyId, SpUtils.getString(this, "facilitatorId", ""), SpUtils.getString(this, "userId", ""), "1", intent.getStringExtra("orderId"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<ResultMessage>())
                .subscribe({
                    // On this response the code is compared with the string "200". The list beans
                    // below compare it with the integer 200.
                    if (it.message.code == "200") {
                        Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show()
                })

    }

    private fun getIdentifyList() {
        val apiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        apiService.getJobList("2")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<SelectJobBean>())
                .subscribe({
                    // Any other code is ignored without a toast.
                    if (it.message.code == 200) {
                        mIdentifyAdapter.setNewData(it.data)
                        // With an empty identity list, nothing is selected, mIdentifyId stays
                        // empty and no contact load starts from here.
                        if (it.data.size > 0) {
                            mIdentifyAdapter.updatePos(0)
                            mIdentifyId = it.data[0].occupationID
                            mIdentifyName = it.data[0].occupationName
                            getDataList(mIdentifyId, mKeyword)
                        }
                    }
                }, {
                    Toast.makeText(this, "获取身份失败", Toast.LENGTH_SHORT).show()
                })
    }

    private fun getDataList(identifyId: String, keyword: String) {
        val apiService = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        apiService.getContractList(identifyId, SpUtils.getString(this, "userId", ""), keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<ContractListBean>())
                .subscribe({
                    rv_content.stopLoad()
                    // Drops stale replies. For example, if the user types "a" and then "ab", the
                    // reply for "a" that arrives after mKeyword has become "ab" is not shown.
                    // stopLoad runs either way, so the refresh indicator always ends.
                    if (it.message.code == 200 && identifyId == mIdentifyId && keyword == mKeyword) {
                        mAddressBookAdapter.setNewData(it.result)
                    }
                }, {
                    // A failed request still stops the refresh indicator before the toast is
                    // shown.
                    rv_content.stopLoad()
                    Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
                })
    }
}
