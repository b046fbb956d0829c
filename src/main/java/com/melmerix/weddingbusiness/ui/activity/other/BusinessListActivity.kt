/*
 * Shows businesses split into one tab per region of the city whose id is stored under "cityId".
 * When the view is set up, it fetches that city's areas, puts a synthetic "all regions" entry in
 * front and builds a CommonBusinessListFragment and a tab title for each entry. The search button
 * posts the entered keyword as a KeyWordEvent on the default EventBus, and tapping the title opens
 * province selection.
 */
package com.melmerix.weddingbusiness.ui.activity.other

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BaseFragmentAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.event.KeyWordEvent
import com.melmerix.weddingbusiness.model.AreaBean
import com.melmerix.weddingbusiness.ui.activity.city.SelectProvinceActivity
import com.melmerix.weddingbusiness.ui.fragment.other.CommonBusinessListFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_business_list.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import androidx.fragment.app.Fragment

class BusinessListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_business_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        getIdentifyList()


        btn_search.setOnClickListener {
            // A blank keyword only shows a prompt toast, so no empty KeyWordEvent is ever posted.
            if (et_search.text.toString().length == 0) {
                Toast.makeText(this, "请输入关键词", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            EventBus.getDefault().post(KeyWordEvent(et_search.text.toString()))
        }

        //返回
        btn_back.setOnClickListener { finish() }
        //切换城市
        tv_title.setOnClickListener {
            startActivity<SelectProvinceActivity>()
        }
    }

    @SuppressLint("CheckResult")
    private fun getIdentifyList() {
        val service = ImMainRetrofit.getApi<ApiService>()
        // If no city has been stored, the request goes out with an empty id.
        service.getArea(SpUtils.getString(this,"cityId",""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({ bean ->
                if (bean.message.code == 200) {
                    // Tabs are built only when the response's message code is 200; any other code
                    // leaves the pager without an adapter.
                    initTabs(bean)
                }
            }) { throwable ->
            }
    }

    private fun initTabs(bean: AreaBean) {
        val fragmentList = ArrayList<Fragment>()
        val list = ArrayList<String>()
        fragmentList.clear()
        list.clear()
        // The first entry uses the city id itself as its region id, so that tab lists the whole
        // city.
        val dataBean = AreaBean.DataBean()
        dataBean.regionName = "全部区域"
        dataBean.regionId = SpUtils.getString(this,"cityId","")
        // This changes the response list in place; with 3 regions, the loop below makes 4
        // fragments and 4 titles, with the "all" entry first.
        bean.data.add(0, dataBean)

        for (s in bean.data) {
            fragmentList.add(CommonBusinessListFragment(s.regionId))
            list.add(s.regionName)
        }

        val adapter =
            BaseFragmentAdapter(
                supportFragmentManager,
                fragmentList.toTypedArray(),
                list.toTypedArray()
            )
        // Setting the limit to the page count keeps every fragment in memory instead of rebuilding
        // it when the user swipes away.
        view_pager.offscreenPageLimit = fragmentList.size
        view_pager.adapter = adapter
        // The tab labels come from the titles passed to the adapter, in the same order as the
        // fragments.
        tab_layout.setupWithViewPager(view_pager)
    }
}
