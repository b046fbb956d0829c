/*
 * Shows a paged list of schedules from ApiService.getScheduleList, filtered by the identity passed
 * to the constructor plus a city, date and time description held in fields. A refresh resets to
 * page one and replaces the adapter data, and load-more appends the next page. Refreshes happen on
 * resume, on pull-to-refresh and on a SearchScheduleEvent from EventBus, which also replaces the
 * filter fields. Item buttons route by the bean's btn0 or btn1 code to detail, partner selection
 * or reservation screens. EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.melmerix.weddingbusiness.ui.fragment.order

import android.content.Intent
import android.view.View

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.QueryScheduleAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.event.SearchScheduleEvent
import com.melmerix.weddingbusiness.model.ScheduleListBean
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.PartnerActivity
import com.melmerix.weddingbusiness.ui.activity.order.AddReservationCarActivity
import com.melmerix.weddingbusiness.ui.activity.order.AddReservationOtherActivity
import com.melmerix.weddingbusiness.ui.activity.order.BusinessDetailActivity
import com.melmerix.weddingbusiness.ui.activity.other.AddSupplierActivity
import com.melmerix.weddingbusiness.widget.MyLoadRecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_common_schedule.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

/**
 * desc:公共档期
 */
class CommonScheduleFragment : BaseFragment {
    private lateinit var mAdapter: QueryScheduleAdapter
    /**
     * One-based page number; load-more increments it before requesting and a failed load-more
     * decrements it back, so the next attempt asks for the same page.
     */
    private var pageIndex = 1
    private var pageCount = 20
    private var mIdentifyId = ""
    private var mCityId = ""
    /**
     * Set to today's date in initView using formatDate, then replaced by each search event; it is
     * also passed to reservation screens as weddingDate.
     */
    private var mSelectDate = ""
    /**
     * Empty until a SearchScheduleEvent supplies a time description.
     */
    private var mTimeDes = ""
    /**
     * Fixed locale and pattern give a four-digit year with two-digit month and day, so formatted
     * dates do not vary with the device locale.
     */
    private val formatDate = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * The identity id is stored once and sent with every list request.
     */
    constructor(mIdentifyId: String) {
        this.mIdentifyId = mIdentifyId
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_common_schedule
    }

    override fun initView(view: View) {
        // Falls back to an empty city id when none has been saved.
        mCityId = SpUtils.getString(context, "cityId", "")
        mSelectDate = formatDate.format(Date())
        mAdapter = QueryScheduleAdapter()
        // Shown in place of rows whenever the adapter holds no data.
        mAdapter.setEmptyView(R.layout.layout_empty_view, recycler_view)
        recycler_view.setLoadChangeListener(object : MyLoadRecyclerView.OnLoadChangeListener {
            override fun onLoadMore() {
                // Advance first so getList requests the next page; for example, after page 1 has
                // loaded, this requests page 2.
                ++pageIndex
                getList(mCityId, mSelectDate, mTimeDes, pageIndex, pageCount, false)
            }

            override fun onRefresh() {
                refresh()
            }
        })
        recycler_view.setAdapter(mAdapter)
        mAdapter.setOnItemChildClickListener { _, v, position ->
            val bean: ScheduleListBean.ResultBean = mAdapter.data[position]
            when (v.id) {
                R.id.btn_watch -> {
                    // btn0 codes: 1 and 3 open business detail with facId, 2 opens PartnerActivity
                    // with flag 1 and the bean, and 4 opens a reservation screen.
                    if (bean.btn0 == 1) {
                        startActivity<BusinessDetailActivity>("fId" to bean.facId)

                    } else if (bean.btn0 == 2) {
                        //选择供应商
                        val intent = Intent(context, PartnerActivity::class.java)
                        intent.putExtra("flag", 1)
                        intent.putExtra("scheduleBean", bean)
                        startActivity(intent)
                    } else if (bean.btn0 == 3) {
                        startActivity<BusinessDetailActivity>("fId" to bean.facId)
                    } else if (bean.btn0 == 4) {
                        // 立即预定
                        if ("F44AC45B-F7CA-4A20-B773-50AA9FFE48C5" == bean.identity) {
                            // A match on this fixed identity string opens the car reservation
                            // screen with empty carInfo; any other identity opens the general
                            // screen with the identity name. Both screens get isModify "0" and the
                            // currently selected date.
                            startActivity<AddReservationCarActivity>("identifyId" to bean.identity,
                                "userId" to bean.userId, "weddingDate" to mSelectDate,"carInfo" to "","isModify" to "0")
                        } else {
                            startActivity<AddReservationOtherActivity>(
                                "identifyId" to bean.identity,
                                "identifyName" to bean.identityName,
                                "userId" to bean.userId, "weddingDate" to mSelectDate,"isModify" to "0"
                            )
                        }

                    }
                }
                // btn1 codes 2 and 4 act like the same codes on btn_watch, while codes 1 and 3 do
                // nothing.
                R.id.btn_leave -> {
                    //留档
                    if (bean.btn1 == 1) {

                    } else if (bean.btn1 == 2) {
                        //选择供应商
                        val intent = Intent(context, PartnerActivity::class.java)
                        intent.putExtra("flag", 1)
                        intent.putExtra("scheduleBean", bean)
                        startActivity(intent)
                    } else if (bean.btn1 == 3) {

                    } else if (bean.btn1 == 4) {
                        if ("F44AC45B-F7CA-4A20-B773-50AA9FFE48C5" == bean.identity) {
                            startActivity<AddReservationCarActivity>("identifyId" to bean.identity,
                                "userId" to bean.userId, "weddingDate" to mSelectDate,"carInfo" to "","isModify" to "0")
                        } else {
                            startActivity<AddReservationOtherActivity>(
                                "identifyId" to bean.identity,
                                "identifyName" to bean.identityName,
                                "userId" to bean.userId, "weddingDate" to mSelectDate,"isModify" to "0"

                            )
                        }

                    }
                }
                // The whole bean is passed so the supplier form can use its schedule data.
                R.id.ll_contact -> {
                    //录入供应商信息
                    startActivity<AddSupplierActivity>("ScheduleListBean" to bean)
                }
            }

        }

        // Subscribes onSearchClick; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
    }


    override fun lazyLoad() {
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads page one, replacing whatever pages had been appended.
        refresh()
    }

    /**
     * Resets paging and asks getList to replace the data rather than append it.
     */
    private fun refresh() {
        pageIndex = 1
        pageCount = 20
        getList(
            mCityId,
            mSelectDate,
            mTimeDes,
            pageIndex,
            pageCount,
            true
        )
    }

    private fun getList(
        areaId: String,
        selectDate: String,
        timeDes: String,
        pageIndex: Int,
        pageCount: Int,
        isRefresh: Boolean
    ) {
        // reuse the cached service instance, creating and caching it on first use
        val apiClass = ApiService::class
        // The as? cast yields null when the map has no entry or holds another type; a new service
        // is then created and stored for later calls.
        val service = (ImMainRetrofit.mApiMap[apiClass] as? ApiService)
            ?: ImMainRetrofit.retrofit.create(apiClass.java).also { ImMainRetrofit.mApiMap[apiClass] = it }
        // Facilitator and user ids come from shared preferences, and each defaults to empty.
        service.getScheduleList(
            SpUtils.getString(context, "facilitatorId", ""),
            SpUtils.getString(context, "userId", ""),
            mIdentifyId, areaId, selectDate, timeDes, pageIndex, pageCount
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // Total count and stopLoad are applied whatever the response code, so the loading
                // indicator always ends.
                recycler_view.setTotalCount(it.total)
                recycler_view.stopLoad()
                // Only code 200 changes the adapter; any other code leaves the shown rows as they
                // were.
                if (it.message.code == 200) {
                    if (isRefresh) {
                        mAdapter.setNewData(it.result)
                    } else {
                        mAdapter.addData(it.result)
                    }
                }

            }, {
                recycler_view.stopLoad()
                // this.pageIndex is the field, because the parameter shadows it; only a failed
                // load-more steps back, since a refresh already sits on page one.
                if (!isRefresh) {
                    this.pageIndex--
                }
            })
    }


    /**
     * Delivered on the main thread because the handler starts a request whose results update the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchClick(event: SearchScheduleEvent) {
        pageIndex = 1
        pageCount = 20
        // Storing the event's filters makes later load-more and resume refreshes keep the same
        // search.
        mCityId = event.areaId
        mSelectDate = event.searchDate
        mTimeDes = event.timeDes
        getList(
            mCityId,
            mSelectDate,
            mTimeDes,
            pageIndex,
            pageCount,
            true
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so the destroyed fragment no longer receives search events.
        EventBus.getDefault().unregister(this)
    }

}
