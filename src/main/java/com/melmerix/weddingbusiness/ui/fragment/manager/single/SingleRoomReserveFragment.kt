/*
 * Shows a week and month calendar above a list of single rooms for the chosen day, and opens
 * booking or detail screens from taps in that list. A user pick in either calendar jumps the other
 * calendar to the same day and assigns mCurrentLocalDate, whose setter fetches that day's list
 * into mAdapter. A month pick also fetches the month's dates from getMonthSingleRoomList and hands
 * them to the shared painter. onResume sets the date to today if none is set and reloads the list.
 * Network results are observed on the main thread and bound to the fragment lifecycle.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager.single

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.EmptyView
import com.fenvario.wx.library.utils.RecyclerDivider
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.init
import com.fenvario.wx.library.utils.isVisibility
import com.fenvario.wx.library.utils.setInvisibility
import com.fenvario.wx.library.utils.setVisibility
import com.fenvario.wx.library.utils.toast
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiHotelManage
import com.google.android.material.appbar.AppBarLayout
import com.necer.calendar.MonthCalendar
import com.necer.calendar.WeekCalendar
import com.necer.painter.CustomCalendarPainter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate

class SingleRoomReserveFragment : BaseFragment() {

    // Loads the room list whenever a new, different date is selected
    private var mCurrentLocalDate: LocalDate? = null
        set(value) {
            // The request starts before the field is written, so the comparison is against the old
            // date. Picking the date already shown does not reload, and setting null never loads.
            if (value != null && mCurrentLocalDate != value) getSingleRoomReserveList(value)
            field = value
        }

    /**
     * Assigned in initView; the list request handlers write into it.
     */
    private lateinit var mAdapter: RoomListAdapter

    override fun getLayoutId(): Int = R.layout.fra_single_room_reserver

    override fun initView(view: View) {

        initCalendar()

        findViewById<AppBarLayout>(R.id.abl_header).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, state ->
            when {
                // The offset is zero when the bar is expanded and negative as it collapses. With a
                // scroll range of 600, only an offset of -600 counts as fully collapsed; any other
                // offset takes the else branch, which passes the opposite flags to both groups.
                appBarLayout.totalScrollRange == -state -> {
                    findViewById<Group>(R.id.group_week).setVisibility(true)
                    findViewById<Group>(R.id.group_month).setInvisibility(true)
                }
                else -> {
                    findViewById<Group>(R.id.group_week).setVisibility(false)
                    findViewById<Group>(R.id.group_month).setInvisibility(false)
                }
            }
        })

        findViewById<SwitchCompat>(R.id.switch_full_state).setOnCheckedChangeListener { compoundButton, b ->
        }

        // Sets up the list with a 10dp divider dimension on both sides.
        findViewById<RecyclerView>(R.id.rv_content).init(decoration = RecyclerDivider(view.context, R.dimen.dp_10, R.dimen.dp_10))
        // The adapter gets an empty view, which handles the loading and empty states, and a click
        // callback that receives the row's data, the tapped child view and the row position.
        mAdapter = RoomListAdapter().apply {
            init(findViewById(R.id.rv_content), object : EmptyView {

                override val canLoading: Boolean
                    get() = mCurrentLocalDate != null

                override fun onEmptyClick() {
                    // Tapping the empty view retries the current date; it does nothing while no
                    // date is set.
                    mCurrentLocalDate?.let { getSingleRoomReserveList(it) }
                }

                override fun isLoading(view: View): Boolean = view.findViewById<View>(R.id.lv_loading).isVisibility

                override fun showLoading(view: View) {
                    view.findViewById<View>(R.id.iv_holder).setVisibility(false)
                    view.findViewById<View>(R.id.lv_loading).setVisibility(true)
                    view.findViewById<TextView>(R.id.tv_hint).text = "请稍等…"
                }

                override fun showEmpty(view: View) {
                    view.findViewById<View>(R.id.iv_holder).setVisibility(true)
                    view.findViewById<View>(R.id.lv_loading).setVisibility(false)
                    view.findViewById<TextView>(R.id.tv_hint).text = "这里空空的，暂时什么也没有"
                }

                // Layout inflated for the loading and empty states shown above.
                override val layoutId: Int = R.layout.view_hotel_manage_empty_view
            }, { data, chickView, position ->
                when (chickView.id) {
                    // Type 0 goes with the lunch controls and 1 with dinner, matching the type
                    // filter used for the detail screens below.
                    R.id.btn_lunch_add -> startActivity(Intent(activity, AddSignalBookingActivity::class.java)
                            .putExtra("beanSignalReservel", data)
                            .putExtra("localDate", mCurrentLocalDate)
                            .putExtra("Type", 0))
                    R.id.btn_dinner_add -> startActivity(Intent(activity, AddSignalBookingActivity::class.java)
                            .putExtra("beanSignalReservel", data)
                            .putExtra("localDate", mCurrentLocalDate)
                            .putExtra("Type", 1))
                    R.id.ll_lunch_custom_msg -> {
                        // No detail screen opens if the row has no entries or none has the lunch
                        // type. If several match, only the first one found is used.
                        val dataBeans = data.data_1
                        if (dataBeans != null) {
                            val find = dataBeans.find { it.type == 0 }
                            if (find != null) {
                                startActivity(Intent(activity, SignalRoomReservationDetailsActivity::class.java)
                                        .putExtra("id", find.id)
                                        .putExtra("RoomId", data.roomId)
                                        .putExtra("ReceiptType", find.receiptType)
                                        .putExtra("beanSignalReservel", data)
                                        .putExtra("Type", 0))
                            }
                        }
                    }

                    R.id.ll_dinner_custom_msg -> {
                        val dataBeans = data.data_1
                        if (dataBeans != null) {
                            // Same lookup as the lunch branch, filtering on type 1.
                            val find = dataBeans.find { it.type == 1 }
                            if (find != null) {
                                startActivity(Intent(activity, SignalRoomReservationDetailsActivity::class.java)
                                        .putExtra("id", find.id)
                                        .putExtra("RoomId", data.roomId)
                                        .putExtra("ReceiptType", find.receiptType)
                                        .putExtra("beanSignalReservel", data)
                                        .putExtra("Type", 1))
                            }
                        }
                    }
                }
            })
        }
    }

    private fun initCalendar() {
        val customCalendarPainter = CustomCalendarPainter(context, CustomCalendarPainter.BgType.Circular)
        findViewById<WeekCalendar>(R.id.calendar_week).calendarPainter = customCalendarPainter
        findViewById<MonthCalendar>(R.id.calendar_month).calendarPainter = customCalendarPainter
        // A set tag marks a jump made from code, so the other calendar is not jumped back again
        findViewById<WeekCalendar>(R.id.calendar_week).setOnWeekSelectListener { localDate, b ->
            findViewById<AppCompatTextView>(R.id.tv_week_month).text = String.format("%d月", localDate.localDate.monthOfYear)
            // A user pick on the week calendar sees no tag, so it marks the month calendar and
            // jumps it. The month listener then sees that mark, clears it and stops, so neither
            // the date nor a reload is set twice. A week pick never calls getDateSelect.
            if (findViewById<WeekCalendar>(R.id.calendar_week).tag != null) {
                findViewById<WeekCalendar>(R.id.calendar_week).tag = null
            } else {
                findViewById<MonthCalendar>(R.id.calendar_month).tag = ""
                // The date string puts year, month and day together with dashes and no zero
                // padding, so month 3 and day 5 give the endings -3-5.
                findViewById<MonthCalendar>(R.id.calendar_month).jumpDate("${localDate.localDate.year}-${localDate.localDate.monthOfYear}-${localDate.localDate.dayOfMonth}")
                mCurrentLocalDate = localDate.localDate
            }
        }
        findViewById<MonthCalendar>(R.id.calendar_month).setOnMonthSelectListener { localDate, b ->
            findViewById<AppCompatTextView>(R.id.tv_date_display).text = String.format("%d年%d月", localDate.localDate.year, localDate.localDate.monthOfYear)
            if (findViewById<MonthCalendar>(R.id.calendar_month).tag != null) {
                findViewById<MonthCalendar>(R.id.calendar_month).tag = null
            } else {
                findViewById<WeekCalendar>(R.id.calendar_week).tag = ""
                findViewById<WeekCalendar>(R.id.calendar_week).jumpDate("${localDate.localDate.year}-${localDate.localDate.monthOfYear}-${localDate.localDate.dayOfMonth}")
                mCurrentLocalDate = localDate.localDate
                // Only a user pick on the month calendar refreshes the painter's date marks;
                // passing the same painter keeps both calendars drawing from one list.
                getDateSelect(customCalendarPainter)
            }
        }
    }

    override fun lazyLoad() {}

    private fun getSingleRoomReserveList(ld: LocalDate) {
        // Reuse the cached service instance or create and cache a new one
        val apiClass = ApiHotelManage::class
        // Services are cached in ImMainRetrofit.mApiMap by class. If the entry is missing or is
        // not an ApiHotelManage, the safe cast yields null, and a new service is created and
        // stored.
        val api = ImMainRetrofit.mApiMap[apiClass] as? ApiHotelManage
                ?: ImMainRetrofit.retrofit.create(apiClass.java).also { ImMainRetrofit.mApiMap[apiClass] = it }
        // Joda's LocalDate.toString gives the ISO form year-month-day. The facilitatorId is read
        // from stored preferences.
        api.obtainHotelSingleRoomList(ld.toString(), SpUtils.getString(context, "facilitatorId", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // The returned data is shown even when the message code is not "200"; in that
                    // case a toast is shown as well.
                    mAdapter.setNewData(it.data)
                    if (it.message.code != "200") toast("获取预定单间列表失败")
                }, { mAdapter.setNewData(null) })

    }

    override fun onResume() {
        super.onResume()
        if (mCurrentLocalDate == null) {
            mCurrentLocalDate = LocalDate.now()
        }
        // Runs on every resume, including the first, in addition to any load started by the setter
        // above, so the list is fetched again when the fragment returns to the foreground.
        getSingleRoomReserveList(mCurrentLocalDate!!)
    }

    private fun getDateSelect(customCalendarPainter: CustomCalendarPainter) {
        // Reuse the cached service instance or create and cache a new one
        val apiClass = ApiHotelManage::class
        val api = ImMainRetrofit.mApiMap[apiClass] as? ApiHotelManage
                ?: ImMainRetrofit.retrofit.create(apiClass.java).also { ImMainRetrofit.mApiMap[apiClass] = it }
        // The month key is year-month without zero padding. It is built from mCurrentLocalDate,
        // which the month listener sets just before calling here.
        api.getMonthSingleRoomList(SpUtils.getString(context, "facilitatorId", ""), "${mCurrentLocalDate?.year}" + "-" + "${mCurrentLocalDate?.monthOfYear}")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // Here the message code is compared as a number, while the list request
                    // compares it as a string.
                    if (it.message.code == 200) {
                        val dateList: MutableList<String> = ArrayList()
                        dateList.clear()
                        // Each result's date field is added as the day after the current
                        // year-month prefix, in the same unpadded form the calendars are jumped
                        // with.
                        it.result.forEach { date ->
                            dateList.add("${mCurrentLocalDate?.year}" + "-" + "${mCurrentLocalDate?.monthOfYear}" + "-" + date.date)
                        }
                        if (Log.isLoggable(loggerTag, Log.ERROR)) {
                            Log.e(loggerTag, dateList.toString())
                        }
                        // An empty result leaves the painter's previous list and the current
                        // drawing unchanged.
                        if (dateList.size > 0) {
                            customCalendarPainter.setBackgroundList(dateList)
                            // Redraws the month calendar so the new background list is painted.
                            findViewById<MonthCalendar>(R.id.calendar_month).notifyAllView()
                        }
                    }
                }, { ExceptionHandle.handleException(it) })
    }
}
