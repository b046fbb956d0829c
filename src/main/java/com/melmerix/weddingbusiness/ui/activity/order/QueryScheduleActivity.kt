/*
 * Lets the user query schedules by date, time of day, area and identity, then broadcasts the
 * chosen filters. On start it reads the cached city id and loads two lists in parallel: areas go
 * into a horizontal list, and jobs become one CommonScheduleFragment tab each. The date picker and
 * the time-of-day popup update their buttons, and the date picker also updates mSelectDate. The
 * search button posts a SearchScheduleEvent over EventBus with the date, the time button's text
 * and mAreaId. Both network requests run on the IO scheduler, deliver results on the main thread
 * and are bound to the activity lifecycle.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.os.Bundle
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.createTimePicker
import com.fenvario.wx.library.utils.toString
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BaseFragmentAdapter
import com.melmerix.weddingbusiness.adapter.CommonPopAdapter
import com.melmerix.weddingbusiness.adapter.ScheduleAreaAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.event.SearchScheduleEvent
import com.melmerix.weddingbusiness.model.AreaBean
import com.melmerix.weddingbusiness.model.SelectJobBean
import com.melmerix.weddingbusiness.ui.fragment.order.CommonScheduleFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_query_schedule.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class QueryScheduleActivity : BaseActivity() {
    private lateinit var mAreaAdapter: ScheduleAreaAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_query_schedule
    }

    /**
     * mCityId comes from the "cityId" preference, defaulting to an empty string. mAreaId stays
     * empty until the area request succeeds or fails.
     */
    private var mCityId = ""
    private var mAreaId = ""
    /**
     * The first format, with year, month and day characters, is for display on the button.
     * formatDate1 (yyyy-MM-dd) gives the value sent in the search event.
     */
    private val formatDate = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
    val formatDate1 = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    var mSelectDate = ""
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_title.text = "查询档期"
        btn_func.text = "预留单"

        back.setOnClickListener {
            finish()
        }
        btn_func.setOnClickListener {
            startActivity<ReservationFormActivity>()
        }
        mCityId = SpUtils.getString(this, "cityId", "")
        mAreaAdapter = ScheduleAreaAdapter()
        rv_area.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_area.adapter = mAreaAdapter
        // The two requests are independent, so their responses may arrive in either order.
        getArea(mCityId)
        getIdentify()
        // The date button and mSelectDate both start at today, so a search works without opening
        // the picker.
        val date = Date()
        btn_date.text = formatDate.format(date)
        mSelectDate = formatDate1.format(date)
        btn_date.setOnClickListener {
            mTimePickerDialog.show(supportFragmentManager, "date_time_picker")
        }
        val mTimeList = arrayListOf("全天", "上午", "中午", "下午", "晚上")
        btn_day_time.setOnClickListener {
            showTimePopupWindow(btn_day_time, mTimeList)
        }
        btn_search.setOnClickListener {
            // The time of day is sent as the button's visible label, so whatever text the layout
            // gives btn_day_time before a choice is sent unchanged.
            EventBus.getDefault().post(SearchScheduleEvent(mSelectDate, btn_day_time.text.toString(), mAreaId))
        }
        mAreaAdapter.setOnItemClickListener { adapter, view, position ->
            mAreaAdapter.updatePos(position)
            mAreaId = (adapter.data[position] as AreaBean.DataBean).regionId
        }

    }

    private fun getIdentify() {
        // Reuse the cached API instance, creating and caching it on first use
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // A code other than 200 builds no tabs and shows no message. Only a failed request shows
        // the toast.
        api.getJobList("6")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(
                { response ->
                    if (response.message.code == 200) {
                        initTabs(response)
                    }

                },
                {
                    toast("获取身份列表失败")
                })
    }

    private fun initTabs(response: SelectJobBean) {
        val fragmentList: ArrayList<Fragment> = ArrayList()
        val titleList: ArrayList<String> = ArrayList()
        fragmentList.clear()
        titleList.clear()
        // This inserts the "all identities" entry, with an empty occupationID, into the response
        // list itself. Three jobs therefore yield four tabs, and the first covers every identity.
        response.data.add(0, SelectJobBean.DataBean().apply {
            occupationName = "全部身份"
            occupationID = ""
        })
        response.data.forEach { dataBean ->
            fragmentList.add(CommonScheduleFragment(dataBean.occupationID))
            titleList.add(dataBean.occupationName)
        }

        // Setting the limit to the fragment count keeps every tab's fragment alive instead of
        // recreating it on swipe.
        view_pager.offscreenPageLimit = fragmentList.size
        view_pager.adapter = BaseFragmentAdapter(
            supportFragmentManager,
            fragmentList.toTypedArray(),
            titleList.toTypedArray()
        )
        // The tab labels come from titleList through the adapter.
        tab_layout.setupWithViewPager(view_pager)
    }

    private fun getArea(cityId: String) {
        // Reuse the cached API instance, creating and caching it on first use
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // Non-200 codes are ignored here, which leaves the area list empty.
        api.getArea(cityId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(
                { response ->
                    if (response.message.code == 200) {
                        // The "all areas" entry reuses the city id as its regionId, so selecting
                        // it scopes a search to the whole city.
                        val bean = AreaBean.DataBean().apply {
                            regionId = mCityId
                            regionName = "全部区域"
                        }
                        response.data.add(0, bean)
                        mAreaAdapter.setNewData(response.data)
                        mAreaAdapter.updatePos(0)
                        // After success this is the city id, matching the highlighted first entry.
                        mAreaId = response.data[0].regionId
                    }

                },
                {
                    // On failure the search falls back to the whole city, and the area list stays
                    // empty.
                    mAreaId = mCityId
                    toast("获取区域失败")
                })
    }


    private fun showTimePopupWindow(downText: TextView, mList: List<String>) {
        val popupContent = LayoutInflater.from(this)
            .inflate(com.melmerix.weddingbusiness.R.layout.view_common_pop, null)
        val mRecyclerView =
            popupContent.findViewById<RecyclerView>(com.melmerix.weddingbusiness.R.id.recyclerView)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // A new focusable popup is inflated on each tap. With the background drawable and outside
        // touch enabled, a tap outside dismisses it.
        val popupWindow = PopupWindow(popupContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isOutsideTouchable = true
        // The popup is shown before its adapter is filled. The list appears once setNewData runs
        // below.
        popupWindow.showAsDropDown(downText)

        val adapter = CommonPopAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            downText.text = adapter.data[position]
            popupWindow.dismiss()
        }
        mRecyclerView.adapter = adapter
        adapter.setNewData(mList)
    }

    /**
     * The picker is built on the first date tap. Its callback stores the Date in the button's tag,
     * shows it in display form and sets mSelectDate in the dash-separated form.
     */
    private val mTimePickerDialog by lazy {
        createTimePicker("选择婚期") { date ->
            btn_date.tag = date
            btn_date.text = date.toString("yyyy年MM月dd日")
            mSelectDate = formatDate1.format(date)
        }
    }
}
