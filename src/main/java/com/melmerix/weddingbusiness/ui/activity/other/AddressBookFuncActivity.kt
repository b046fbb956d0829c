/*
 * Shows a horizontal strip of identities loaded from ApiService and, below it, a contact list
 * filtered by the selected identity and a search keyword. Every reload goes through getDataList
 * with the current mIdentifyId and mKeyword, whether it is triggered by picking an identity,
 * typing, pull-to-refresh, resuming or the identity list arriving. Responses that no longer match
 * the current selection are dropped. The add button opens AddSupplierActivity with the selected
 * identity.
 */
package com.melmerix.weddingbusiness.ui.activity.other

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.AddressBookFuncAdapter
import com.melmerix.weddingbusiness.adapter.AddressBookIdentifyAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_address_book_func.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class AddressBookFuncActivity : BaseActivity() {

    private lateinit var mIdentifyAdapter: AddressBookIdentifyAdapter
    private lateinit var mAddressBookAdapter: AddressBookFuncAdapter

    /**
     * These stay empty until getIdentifyList returns a non-empty list, so loads fired earlier,
     * such as the first onResume, send an empty identity id.
     */
    private var mIdentifyId = ""
    private var mKeyword = ""
    private var mIdentifyName = ""


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mIdentifyAdapter = AddressBookIdentifyAdapter()
        mAddressBookAdapter = AddressBookFuncAdapter()
        mAddressBookAdapter.setEmptyView(
            R.layout.layout_empty_view,
            rv_content
        )

        rv_identify.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_identify.adapter = mIdentifyAdapter

        rv_content.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {
            }

            // A refresh re-runs the current query, and getDataList ends the loading state via
            // stopLoad.
            override fun onRefresh() {
                getDataList(mIdentifyId, mKeyword)
            }
        })
        rv_content.adapter = mAddressBookAdapter


        // The highlight moves first, then the selection fields change, so the reload below uses
        // the tapped identity.
        mIdentifyAdapter.setOnItemClickListener { _, _, position ->
            mIdentifyAdapter.updatePos(position)
            mIdentifyId = mIdentifyAdapter.data[position].occupationID
            mIdentifyName = mIdentifyAdapter.data[position].occupationName
            getDataList(mIdentifyId, mKeyword)
        }

        btn_add_supplier.setOnClickListener {
            // These extras carry the selected identity, which is empty if no identity has loaded
            // yet.
            startActivity<AddSupplierActivity>("identifyId" to mIdentifyId, "identifyName" to mIdentifyName)
        }

        getIdentifyList()

        btn_back.setOnClickListener {
            finish()
        }

        et_search.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // This fires on every character change, so each keystroke sends its own request,
                // and the check in getDataList discards the stale ones.
                mKeyword = s.toString()
                getDataList(mIdentifyId, mKeyword)
            }

        })
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, so the list is reloaded after
        // AddSupplierActivity finishes as well as on first start.
        getDataList(mIdentifyId, mKeyword)
    }

    private fun getIdentifyList() {
        // Reuse the cached service instance, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).also {
                ImMainRetrofit.mApiMap[ApiService::class] = it
            }
        // The request runs on the io scheduler and results are delivered on the main thread;
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        service.getJobList("2").observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message.code == 200) {
                    mIdentifyAdapter.setNewData(it.data)
                    // The first identity is selected automatically and its contacts are loaded; an
                    // empty list leaves the selection blank.
                    if (it.data.size > 0) {
                        mIdentifyAdapter.updatePos(0)
                        mIdentifyId = it.data[0].occupationID
                        mIdentifyName = it.data[0].occupationName
                        getDataList(mIdentifyId, mKeyword)
                    }
                }
            }, {
                toast("获取身份失败")
            })
    }

    private fun getDataList(identifyId: String, keyword: String) {
        // Reuse the cached service instance, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).also {
                ImMainRetrofit.mApiMap[ApiService::class] = it
            }
        // The user id comes from SharedPreferences, and an empty string is sent if none is stored.
        service.getContractList(identifyId,  SpUtils.getString(this, "userId", ""), keyword).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // stopLoad runs on both success and failure, so the refresh indicator always ends.
                rv_content.stopLoad()
                // For example, typing "a" then "ab" sends two requests; if the "a" reply arrives
                // after mKeyword is "ab", it is ignored so older results never overwrite newer
                // ones.
                if (it.message.code == 200 && identifyId == mIdentifyId && keyword == mKeyword) {
                    mAddressBookAdapter.setNewData(it.result)
                }
            }, {
                rv_content.stopLoad()
                toast("加载失败")
            })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_book_func
    }
}
