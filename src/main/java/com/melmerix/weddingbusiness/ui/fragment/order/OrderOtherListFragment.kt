/*
 * Shows a paged, filterable list of orders for the facilitator whose id is stored in
 * SharedPreferences, and opens a detail screen when an order is tapped. The month, source and
 * state buttons each open a dropdown popup; picking an entry updates a filter field and reloads
 * page 1 through getList. The filter fields and pageIndex are shared mutable state read by every
 * getList call, so a filter change must be written before the request is issued. Pull-to-refresh
 * calls refresh(), which clears all filters and button labels, while load-more appends the next
 * page and rolls pageIndex back if that page fails.
 */
package com.melmerix.weddingbusiness.ui.fragment.order

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BanquetSourceAdapter
import com.melmerix.weddingbusiness.adapter.OrderOtherListAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.ui.activity.other.OtherDetailActivity
import com.melmerix.weddingbusiness.ui.activity.other.WeddingDetailActivity
import com.melmerix.weddingbusiness.ui.activity.other.WeddingDressDetailActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_order_other_list.*
import kotlinx.android.synthetic.main.view_county_code.view.*
import org.jetbrains.anko.support.v4.startActivity

class OrderOtherListFragment : BaseFragment() {
    /**
     * Source and state filters hold the tapped popup position, so 0 is the first, catch-all entry
     * and is what refresh() restores.
     */
    private var mSourceType = 0
    private var mStatusType = 0
    /**
     * One-based page number; it is incremented before a load-more request and decremented again by
     * getList if that request fails.
     */
    private var pageIndex: Int = 1
    private var pageCount: Int = 20
    private lateinit var mAdapter: OrderOtherListAdapter
    private var monthValue = ""
    /**
     * Sent as the date type with every request: refresh() and the all-months entry set 3, and
     * picking a month in the dialog sets 1 together with monthValue.
     */
    private var mDateType = 3
    /**
     * Turns the picked time into the year-month text sent as monthValue and shown on the month
     * button.
     */
    private val formatMonthValue = SimpleDateFormat("yyyy-MM", Locale.CHINA)


    override fun getLayoutId(): Int {
        return R.layout.fragment_order_other_list
    }

    /**
     * Nothing is deferred here; the first page is requested by refresh() at the end of initView.
     */
    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        mAdapter = OrderOtherListAdapter()
        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                refresh()
            }

            // The page number is advanced before the request, so a failed append must undo it,
            // which getList does in both its error paths.
            override fun onLoadMore() {
                pageIndex += 1
                getList(mSourceType, mStatusType, pageIndex, pageCount, false)
            }
        })
        recycler_view.adapter = mAdapter
        btn_month.setOnClickListener {
            showMonthPopupWindow(btn_month, listOf("全部月份", "选择月份"))
        }
        btn_source.setOnClickListener {
            showSourcePopupWindow(btn_source, listOf("全部", "平台", "自行添加", "他人推荐"))
        }
        btn_state.setOnClickListener {
            showStatePopupWindow(btn_state, listOf("全部", "预留", "已付定金"))
        }
        // The identity name is read from SharedPreferences on every tap, and it selects which of
        // three detail activities receives the tapped order's id as "orderId".
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if ("婚纱" == SpUtils.getString(context, "identityName", "")) {
                startActivity<WeddingDressDetailActivity>("orderId" to mAdapter.data[position].id)
            } else if ("婚庆" == SpUtils.getString(context, "identityName", "")) {
                startActivity<WeddingDetailActivity>("orderId" to mAdapter.data[position].id)
            } else {
                startActivity<OtherDetailActivity>("orderId" to mAdapter.data[position].id)
            }
        }
        // Initial load: resets every filter and requests page 1 as a replacing load.
        refresh()
    }

    /**
     * Resets paging, all three filters and the button labels, then replaces the list with page 1;
     * pull-to-refresh therefore also clears any filter the user had chosen.
     */
    private fun refresh() {
        pageIndex = 1
        pageCount = 20
        mSourceType = 0
        mStatusType = 0
        monthValue = ""
        mDateType = 3
        btn_month.text = "月份"
        btn_source.text = "来源"
        btn_state.text = "订单状态"
        getList(mSourceType, mStatusType, pageIndex, pageCount, true)
    }

    /**
     * The pageIndex parameter shadows the field of the same name, which is why the rollbacks below
     * qualify it with this@OrderOtherListFragment. isRefresh chooses between replacing the adapter
     * data and appending to it.
     */
    private fun getList(sourceType: Int, statusType: Int, pageIndex: Int, pageCount: Int, isRefresh: Boolean) {
        // Reuse the cached service instance, creating and caching it on first use
        val apiClass = ApiService::class
        val service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
                ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                    ImMainRetrofit.mApiMap[apiClass] = this
                }
        service.getOtherOrderList(
                SpUtils.getString(context, "facilitatorId", ""),
                mDateType,
                monthValue,
                sourceType,
                statusType,
                pageIndex,
                pageCount
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // The total and the end of the loading indicator are applied before the
                    // response code is checked, so they are updated even when the server reports
                    // an error.
                    recycler_view.setTotalCount(it.total)
                    recycler_view.stopLoad()
                    if (it.message.code == 200) {
                        if (isRefresh) {
                            mAdapter.setNewData(it.result)
                        } else {
                            mAdapter.addData(it.result)
                        }
                    } else if (!isRefresh) {
                        // A non-200 append undoes the earlier increment, e.g. a failed request for
                        // page 3 leaves pageIndex at 2, so the next load-more asks for page 3
                        // again.
                        this@OrderOtherListFragment.pageIndex -= 1
                    }
                }) {
                    recycler_view.stopLoad()
                    // Network or parsing errors take the same path: stop the indicator and, for
                    // appends only, roll the page back.
                    if (!isRefresh) this@OrderOtherListFragment.pageIndex -= 1
                }
    }

    private fun showMonthPopupWindow(downText: TextView, mList: List<String>) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_county_code, null)
        view.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        val mPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(ColorDrawable())
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.showAsDropDown(downText)
        // This local adapter feeds the popup's option list and shadows the order list adapter
        // field inside this method.
        val mAdapter = BanquetSourceAdapter()
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if ("全部月份" == mAdapter.data[position]) {
                downText.text = "月份"
                mDateType = 3
                pageIndex = 1
                getList(mSourceType, mStatusType, pageIndex, pageCount, true)
            } else {
                // The type switches to 1 and a query runs only once a month is picked in the
                // dialog's callback.
                chooseTimeDialog(btn_month, "选择月份")
            }
            mPopupWindow.dismiss()
        }
        view.recyclerView.adapter = mAdapter
        mAdapter.setNewData(mList)
    }

    private fun chooseTimeDialog(textView: TextView, title: String) {
        val builder = TimePickerDialog.Builder()
                .setCallBack { _, millSeconds ->
                    val date = Date(millSeconds)
                    // The picked time is reduced to its year and month, so the day and time of the
                    // selection are dropped before the request.
                    monthValue = formatMonthValue.format(date)
                    mDateType = 1
                    textView.text = monthValue
                    pageIndex = 1
                    getList(mSourceType, mStatusType, pageIndex, pageCount, true)

                }
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setThemeColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(ContextCompat.getColor(context!!, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                .build()
        // The dialog is attached to the child fragment manager, so it is tied to this fragment's
        // lifecycle.
        builder.show(childFragmentManager, "hour_min")
    }

    private fun showSourcePopupWindow(downText: TextView, mList: List<String>) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_county_code, null)
        view.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        val mPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPopupWindow.setBackgroundDrawable(ColorDrawable())
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.showAsDropDown(downText)
        val mAdapter = BanquetSourceAdapter()
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if ("全部" == mAdapter.data[position]) {
                downText.text = "来源"
            } else {
                downText.text = mAdapter.data[position]
            }
            // The row position is sent directly as the source type: the first entry gives 0, the
            // third entry gives 2.
            mSourceType = position
            pageIndex = 1
            getList(mSourceType, mStatusType, pageIndex, pageCount, true)
            mPopupWindow.dismiss()
        }
        view.recyclerView.adapter = mAdapter
        mAdapter.setNewData(mList)
    }

    private fun showStatePopupWindow(downText: TextView, mList: List<String>) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_county_code, null)
        view.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        val mPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mPopupWindow.setBackgroundDrawable(ColorDrawable())
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.showAsDropDown(downText)
        val mAdapter = BanquetSourceAdapter()
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if ("全部" == mAdapter.data[position]) {
                downText.text = "订单状态"
            } else {
                downText.text = mAdapter.data[position]
            }
            // As with the source popup, the tapped row position is the status code sent to the
            // server, with 0 for the first entry.
            mStatusType = position
            pageIndex = 1
            getList(mSourceType, mStatusType, pageIndex, pageCount, true)
            mPopupWindow.dismiss()
        }
        view.recyclerView.adapter = mAdapter
        mAdapter.setNewData(mList)
    }
}
