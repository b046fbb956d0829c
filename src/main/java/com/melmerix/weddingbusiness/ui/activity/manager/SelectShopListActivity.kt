/*
 * Shows business listings as tabs, one per occupation loaded from the server, with a keyword
 * search box and a city picker. initView reads the "position" extra and fetches the occupation
 * list through a cached ApiService. On a 200 code it builds one CommonBusinessFragment per
 * occupation in a ViewPager linked to the TabLayout. Keywords go out as KeyWordEvent on the
 * default EventBus, and SelectCityBean events sent back from the city picker retitle the header.
 * The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BaseFragmentAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.event.KeyWordEvent
import com.melmerix.weddingbusiness.event.SelectCityBean
import com.melmerix.weddingbusiness.model.SelectJobBean
import com.melmerix.weddingbusiness.ui.activity.city.SelectProvinceActivity
import com.melmerix.weddingbusiness.ui.fragment.manager.CommonBusinessFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_select_shop_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class SelectShopListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_select_shop_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // "position" defaults to 0 when the extra is absent and is passed unchanged to every tab's
        // fragment.
        getIdentifyList(intent.getIntExtra("position", 0))
        btn_search.setOnClickListener {
            // An empty box shows a toast instead of posting, so subscribers never receive an empty
            // keyword.
            if (et_search.text.toString().isEmpty())
                toast("请输入关键词")
            else EventBus.getDefault().post(KeyWordEvent(et_search.text.toString()))
        }
        btn_back.setOnClickListener { finish() }
        tv_title.setOnClickListener { startActivity<SelectProvinceActivity>() }
        EventBus.getDefault().register(this)
    }

    /**
     * MAIN thread mode lets the handler set the title directly, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCitySelect(event: SelectCityBean) {
        tv_title.text = event.regionName
    }

    @SuppressLint("CheckResult")
    private fun getIdentifyList(pos: Int) {
        // Reuse the cached service instance, creating and caching it on first use
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // The request runs on the io scheduler and delivers on the main thread, and
        // bindToLifecycle ties the subscription to this activity. Errors go to the empty handler,
        // and a non-200 code leaves the pager without tabs.
        api.getJobList("2")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<SelectJobBean>())
            .subscribe({
                if (it.message.code == 200) {
                    initTabs(it, pos)
                }
            }, {})
    }

    private fun initTabs(bean: SelectJobBean, pos: Int) {
        val citysFragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()
        citysFragments.clear()
        titles.clear()
        val dataBean = SelectJobBean.DataBean()
        dataBean.occupationName = "全部身份"
        dataBean.occupationID = ""
        // Inserts an entry with an empty occupationID at index 0 so the first tab is unfiltered.
        // For example, three occupations from the server yield four tabs. This changes the
        // response's own list.
        bean.data.add(0,dataBean)
        bean.data.forEach {
            citysFragments.add(CommonBusinessFragment(it.occupationID, pos))
            titles.add(it.occupationName)
        }
        val pagerAdapter = BaseFragmentAdapter(
            supportFragmentManager,
            citysFragments.toTypedArray(),
            titles.toTypedArray()
        )
        view_pager.apply {
            // The limit equals the tab count, so with four tabs every fragment stays alive while
            // swiping.
            offscreenPageLimit = citysFragments.size
            adapter = pagerAdapter
        }
        tab_layout.setupWithViewPager(view_pager)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
