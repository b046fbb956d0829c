/*
 * Shows a tabbed pager of case categories and a filter popup for the selected category. On start,
 * getPageList fetches the categories, and initFragment builds one ProjectBeanFragment per category
 * while recording each id in mIdList in tab order. A page listener keeps currentTabPos in step
 * with the pager, so getTypeList can look up the current category id by index. The filter button
 * fetches that category's types, and showFilter lists them in a popup. Picking a type posts a
 * CaseFilterEvent on the default EventBus with the current category and the chosen type id, then
 * closes the popup.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.DpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.FilterPopAdapter
import com.melmerix.weddingbusiness.adapter.MainFragmentAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.event.CaseFilterEvent
import com.melmerix.weddingbusiness.model.CaseClassifyBean
import com.melmerix.weddingbusiness.model.CaseClassifyTypeBean
import com.melmerix.weddingbusiness.ui.fragment.manager.ProjectBeanFragment
import com.melmerix.weddingbusiness.utils.initFragment as initFragmentUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_wed_case.*
import org.greenrobot.eventbus.EventBus

class WedCaseActivity : BaseActivity() {

    private var mFragments: ArrayList<Fragment>? = null
    private var mPagerAdapter: MainFragmentAdapter? = null
    /**
     * Set only when the category request answers with code 200; showFilter reads its result list
     * by currentTabPos to build the event.
     */
    private var mClassifyBean: CaseClassifyBean? = null
    /**
     * Category ids appended in initFragment in the same order as the tabs, so index i holds the id
     * of tab i.
     */
    private var mIdList = ArrayList<String>()
    /**
     * Starts at 0 to match the first tab and changes only in onPageSelected.
     */
    private var currentTabPos: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_wed_case
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        init()
    }

    private fun init() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // The request is asynchronous, so the pager listener below is attached before any pages
        // exist.
        getPageList()
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Swiping to the third tab sets 2, so a later filter tap sends mIdList[2].
                currentTabPos = position
            }

        })
        btn_filter.setOnClickListener {
            // Each tap sends a new request and opens a fresh popup only when it succeeds.
            getTypeList()
        }
    }

    /**
     * 初始化 fragment
     */
    private fun initFragment(result: CaseClassifyBean) {
        var titles: ArrayList<String> = ArrayList()
        val fragments: ArrayList<Fragment> = ArrayList()
        titles.clear()
        fragments.clear()
        // Titles, ids and fragments are appended in one loop so the three lists stay index-aligned
        // with the tabs.
        result.result.forEach {
            titles.add(it.name)
            mIdList.add(it.id)
            fragments.add(ProjectBeanFragment.newInstance(it.id))
        }
        initFragmentUtil(
            supportFragmentManager,
            titles,
            fragments,
            view_pager,
            tab_layout
        )
    }

    /**
     * 素材分类查询
     */
    private fun getTypeList() {
        // Reuse the cached service instance, creating and caching it on first use
        val apiService = MainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: MainRetrofit.retrofit.create(ApiService::class.java).apply {
                MainRetrofit.mApiMap[ApiService::class] = this
            }
        // If the categories have not loaded yet, or the index has no id, the tap ends here and
        // nothing is requested.
        val typeId = mIdList.getOrNull(currentTabPos) ?: return
        // The request runs on an io thread and its result arrives on the main thread, so the
        // consumer can touch views; bindToLifecycle ties the subscription to this activity.
        apiService
            .getMaterialTypeByApp(typeId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(object : Consumer<CaseClassifyTypeBean> {
                override fun accept(t: CaseClassifyTypeBean?) {
                    t?.let {
                        // Only code 200 opens the popup; other codes and request errors, whose
                        // consumer is empty, are silently ignored.
                        when (t.message.code) {
                            200 -> {
                                showFilter(btn_filter, t.result)
                            }
                        }
                    }
                }
            }, Consumer<Throwable> {})
    }

    /**
     * 素材类型标签
     */
    private fun getPageList() {
        // Reuse the cached service instance, creating and caching it on first use
        val apiService = MainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: MainRetrofit.retrofit.create(ApiService::class.java).apply {
                MainRetrofit.mApiMap[ApiService::class] = this
            }
        apiService
            .getMaterialTitleByApp("0")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(object : Consumer<CaseClassifyBean> {
                override fun accept(t: CaseClassifyBean?) {
                    t?.let {
                        when (t.message.code) {
                            200 -> {
                                mClassifyBean = t
                                // On success the response is kept for showFilter and the pages are
                                // built; any other code shows the server's inform text.
                                initFragment(mClassifyBean!!)
                            }
                            else -> {
                                Toast.makeText(this@WedCaseActivity, t.message.inform, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }, Consumer<Throwable> {
                // Network or parsing failures show a generic toast and leave the pager empty.
                Toast.makeText(this@WedCaseActivity, "网络请求错误", Toast.LENGTH_SHORT).show()
            })
    }

    private fun showFilter(down: ImageView, mList: List<CaseClassifyTypeBean.ResultBean>) {
        val view = LayoutInflater.from(this).inflate(R.layout.view_show_filter_pop, null);
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@WedCaseActivity, RecyclerView.VERTICAL, false)
        }
        // Width is fixed at 106dp converted to pixels, height wraps the list, and the last
        // argument makes the popup focusable.
        val popWindow = PopupWindow(view, DpUtils.dp2px(106), ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            // An empty ColorDrawable background lets the outside-touchable setting dismiss the
            // popup when the user taps outside it.
            setBackgroundDrawable(ColorDrawable())
            isOutsideTouchable = true
            // The popup appears before the adapter is attached; the list fills in once setNewData
            // runs below.
            showAsDropDown(down, 0, 0)
        }
        val mAdapter = FilterPopAdapter()
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                // The event carries the category at the current tab, or null if none was stored,
                // and the id of the tapped type.
                EventBus.getDefault().post(
                    CaseFilterEvent(
                        mClassifyBean?.result?.get(currentTabPos),
                        mAdapter.data[position].id
                    )
                )
                popWindow.dismiss()
            }

        }
        recyclerView.adapter = mAdapter
        // Replaces the adapter data with mList, so the click position indexes straight into this
        // list.
        mAdapter.setNewData(mList)
    }

}
