/*
 * Shows supplier groups, each with a header name and a nested non-scrolling list of child entries,
 * and routes taps on a child's buttons to phone calls, reservation-editing screens, a price dialog
 * or deletion. convert builds a fresh SupplierChildAdapter for every bound row and dispatches its
 * child clicks by view id. The price and delete paths call the remote API, bound to the host
 * activity's lifecycle, and change the child list only when the response code is "200". The
 * context is cast to WeddingDetailActivity for calls, the dialog's fragment manager and lifecycle
 * binding, so the adapter must be hosted by that activity.
 */
package com.melmerix.weddingbusiness.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.dialog.ModifyPriceDialogFragment
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.model.SupplierListBean
import com.melmerix.weddingbusiness.ui.activity.order.AddReservationCarActivity
import com.melmerix.weddingbusiness.ui.activity.order.AddReservationOtherActivity
import com.melmerix.weddingbusiness.ui.activity.other.WeddingDetailActivity
import com.melmerix.weddingbusiness.utils.CallPhoneUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.startActivity

class SupplierAdapter : BaseQuickAdapter<SupplierListBean.ResultBean, BaseViewHolder>(R.layout.item_supplier) {
    override fun convert(helper: BaseViewHolder?, item: SupplierListBean.ResultBean?) {
        helper?.setText(R.id.tv_supplier_name, item?.name)
        val supplierChildList = helper?.getView<RecyclerView>(R.id.rv_supplier_child)
        // Turning off vertical scrolling makes the nested list lay out all its entries, leaving
        // scrolling to the outer list.
        supplierChildList?.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically() = false
        }
        // A new child adapter and listener are made on each bind, so a recycled row never keeps
        // the previous group's entries or click handlers.
        val mChildAdapter = SupplierChildAdapter()
        supplierChildList?.adapter = mChildAdapter
        mChildAdapter.setNewData(item?.data)
        mChildAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Here, position indexes the child list, and every branch reads that entry from
                // mChildAdapter.data when the tap happens.
                when (view!!.id) {
                    R.id.tv_phone_hotel -> {
                        CallPhoneUtil.callPhone(mContext as WeddingDetailActivity, mChildAdapter.data[position].phone)
                    }
                    R.id.btn_modify_condition -> {
                        // This identity id opens the car reservation screen, every other one the generic screen
                        if (mChildAdapter.data[position].identity == "F44AC45B-F7CA-4A20-B773-50AA9FFE48C5") {
                            // Both screens get "isModify" as "1" and createTime as weddingDate.
                            // Only the car screen gets infoData as carInfo, and only the other
                            // screen gets identityName.
                            mContext.startActivity<AddReservationCarActivity>("identifyId" to mChildAdapter.data[position].identity,
                                    "userId" to mChildAdapter.data[position].id,
                                    "weddingDate" to mChildAdapter.data[position].createTime,
                                    "carInfo" to mChildAdapter.data[position].infoData,
                                    "isModify" to "1")
                        } else {
                            mContext.startActivity<AddReservationOtherActivity>("identifyId" to mChildAdapter.data[position].identity,
                                    "identifyName" to mChildAdapter.data[position].identityName,
                                    "userId" to mChildAdapter.data[position].id,
                                    "weddingDate" to mChildAdapter.data[position].createTime,
                                    "isModify" to "1")
                        }
                    }
                    R.id.btn_modify_price -> {
                        // The listener captures this dialog and position, so updatePrice can close
                        // the same dialog after success.
                        val modifyPriceDialogFragment = ModifyPriceDialogFragment()
                        modifyPriceDialogFragment.setOnModifyClickListener(object : ModifyPriceDialogFragment.IOnModifyClickListener {
                            override fun onModify(money: String) {
                                updatePrice(mChildAdapter.data[position].id, money, position, mChildAdapter, modifyPriceDialogFragment)
                            }

                        })
                        // The dialog is not dismissed here. It stays open until a "200" reply
                        // arrives.
                        modifyPriceDialogFragment.show((mContext as WeddingDetailActivity).supportFragmentManager, "ModifyPriceDialogFragment")
                    }
                    R.id.btn_delete -> {
                        deleteItem(mChildAdapter.data[position].id, position, mChildAdapter)
                    }
                    R.id.tv_telephone -> {
                        CallPhoneUtil.callPhone(mContext as WeddingDetailActivity, mChildAdapter.data[position].phone)
                    }
                }
            }
        })



    }

    /**
     * The price is sent as the entered string. On code "200" the dialog closes and the entry at
     * pos shows the new price. Any other code, or any error, leaves the dialog open and the list
     * unchanged.
     */
    fun updatePrice(id: String, price: String, pos: Int, mChildAdapter: SupplierChildAdapter, modifyPriceDialogFragment: ModifyPriceDialogFragment) {
        ImMainRetrofit.getApi<ApiService>()
                .updateCostPrice(id, price)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose<ResultMessage>((mContext as WeddingDetailActivity).bindToLifecycle())
                .subscribe({
                    when (it.message.code) {
                        "200" -> {
                            modifyPriceDialogFragment.dismiss()
                            mChildAdapter.updatePrice(pos, price)
                        }
                    }


                }, {  })
    }

    fun deleteItem(id: String, pos: Int, mChildAdapter: SupplierChildAdapter) {
        ImMainRetrofit.getApi<ApiService>()
                .cancelReservedOrder(id, "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose<ResultMessage>((mContext as WeddingDetailActivity).bindToLifecycle())
                .subscribe({
                    when (it.message.code) {
                        "200" -> {
                            // Searching by id instead of using pos removes the right entry even
                            // after earlier deletions shift positions. For example, with [a, b,
                            // c], quickly deleting a and then b: b was tapped at 1 but is at 0
                            // once a is gone. A missing id gives -1, and nothing is removed.
                            val index = mChildAdapter.data.indexOfFirst { it.id == id }
                            if (index >= 0) mChildAdapter.remove(index)
                        }
                    }


                }, {  })
    }
}
