/*
 * Shows the bookings for a single day, passed in as an NDate, and lets the user add a booking or
 * open one. The date heading and the item clicks are set up once in initView. Each onResume resets
 * the filters and paging through refresh, so the list reloads whenever the screen comes back,
 * including after an add screen closes. getList pages through the order list for that date. It
 * replaces the adapter data on a refresh, appends on load-more, and rolls back pageIndex when a
 * load-more fails.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.os.Bundle

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.CalendarBookAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.OrderOtherBean
import com.melmerix.weddingbusiness.ui.activity.other.OtherDetailActivity
import com.melmerix.weddingbusiness.ui.activity.other.WeddingDetailActivity
import com.melmerix.weddingbusiness.ui.activity.other.WeddingDressDetailActivity
import com.melmerix.weddingbusiness.utils.CallPhoneUtil
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView
import com.necer.entity.NDate
import com.necer.entity.Week

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_wedding_calendar_book.*
import org.jetbrains.anko.startActivity

class WeddingCalendarBookActivity : BaseActivity() {

    /**
     * Only refresh writes the date, source and status filters, and it always sets them back to 0.
     */
    private var mDateType = 0
    private var mSourceType = 0
    private var mStatusType = 0
    private var pageIndex = 1
    private var pageCount = 20
    private var monthValue = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_wedding_calendar_book
    }

    private lateinit var mAdapter: CalendarBookAdapter


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Callers must put a "selectDate" extra; the non-null cast throws if it is missing or is
        // not an NDate.
        val mDate = intent.getSerializableExtra("selectDate") as NDate
        mAdapter = CalendarBookAdapter()
        mAdapter.setEmptyView(R.layout.layout_empty_view, recycle_view)

        tv_title.text = "日历预订"
        back.setOnClickListener {
            finish()
        }

        btn_func.text = "添加预订"
        btn_func.setOnClickListener {

            // The identityName read from SpUtils picks the add-booking screen; any other value
            // makes the button do nothing.
            if ("婚纱" == SpUtils.getString(this, "identityName", "")) {
                startActivity<AddDressBookActivity>("selectDate" to mDate)
            } else if ("婚庆" == SpUtils.getString(this, "identityName", "")) {
                startActivity<AddWeddingBookActivity>("selectDate" to mDate)
            }

        }
        recycle_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onRefresh() {
                refresh()

            }

            override fun onLoadMore() {
                // Advanced before the request so getList asks for the next page; the error handler
                // undoes this if the request fails.
                pageIndex++
                getList(mSourceType, mStatusType, pageIndex, pageCount, false)
            }
        })
        recycle_view.adapter = mAdapter

        // Matches the date's day of week against Week values and falls back to an empty string
        // when none matches.
        val week = Week.values().find {
            it.get_value() == mDate.localDate.dayOfWeek
        }.let {
            if (it == null)
                ""
            else
                it.get_name()
        }
        tv_date.text = mDate.localDate.toString("yyyy年MM月dd日")
        // Kept in yyyy-MM-dd form because getList sends this value, not the displayed one, as the
        // date filter.
        monthValue = mDate.localDate.toString("yyyy-MM-dd")
        tv_date_nong.text = mDate.lunar.lunarMonthStr + mDate.lunar.lunarDrawStr + "  ${week}"


        // Same identityName choice as the add button, but any other identity opens the generic
        // detail screen.
        mAdapter.setOnItemClickListener { adapter, view, position ->

            if ("婚纱" == SpUtils.getString(this, "identityName", "")) {


                startActivity<WeddingDressDetailActivity>(
                        "orderId" to mAdapter.data[position].id
                )
            } else if ("婚庆" == SpUtils.getString(this, "identityName", "")) {


                startActivity<WeddingDetailActivity>(
                        "orderId" to mAdapter.data[position].id
                )
            } else {


                startActivity<OtherDetailActivity>(
                        "orderId" to mAdapter.data[position].id
                )
            }

        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_bride_phone -> CallPhoneUtil.callPhone(this, mAdapter.data[position].bridgePhone)
                R.id.tv_groom_phone -> CallPhoneUtil.callPhone(this, mAdapter.data[position].groomPhone)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        pageIndex = 1
        pageCount = 20
        mSourceType = 0
        mStatusType = 0
        mDateType = 0
        getList(mSourceType, mStatusType, pageIndex, pageCount, true)
    }

    private fun getList(
            sourceType: Int,
            statusType: Int,
            pageIndex: Int,
            pageCount: Int,
            isRefresh: Boolean
    ) {
        // reuse the cached service, creating and caching it on first use
        val apiClass = ApiService::class
        // The service is looked up by its KClass in the shared ImMainRetrofit map, so later calls
        // reuse the first instance.
        val service = ImMainRetrofit.mApiMap[apiClass] as? ApiService
                ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                    ImMainRetrofit.mApiMap[apiClass] = this
                }
        service.getOtherOrderList(SpUtils.getString(this, "facilitatorId", ""),
                mDateType, monthValue, sourceType, statusType, pageIndex, pageCount
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    val orders: OrderOtherBean = it
                    // stopLoad runs on every success, even when the message code is not 200, so
                    // the loading indicator never stays stuck.
                    recycle_view.setTotalCount(orders.total)
                    recycle_view.stopLoad()
                    if (orders.message.code == 200) {
                        if (isRefresh) {
                            mAdapter.setNewData(orders.result)
                        } else {
                            mAdapter.addData(orders.result)
                        }
                    }

                }, {
                    recycle_view.stopLoad()
                    if (!isRefresh) {
                        // The parameter shadows the field, so the field is named explicitly. If
                        // loading page 2 fails, the field drops back to 1 and the next load-more
                        // asks for page 2 again.
                        this@WeddingCalendarBookActivity.pageIndex--
                    }
                })
    }
}
