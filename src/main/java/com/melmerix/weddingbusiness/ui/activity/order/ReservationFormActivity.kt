/*
 * Sets up a screen of tabs, one per job returned by the server. On setup it sets the header and
 * back button, then fetches the job list on the IO scheduler and handles the result on the main
 * thread, with the subscription tied to the activity lifecycle. A response with code 200 becomes
 * the tabs, after a leading entry with an empty ID is added. Any other code leaves the pager
 * empty, and a request error shows a toast.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BaseFragmentAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.SelectJobBean
import com.melmerix.weddingbusiness.ui.fragment.order.CommonReservationFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_reservation_form.*

class ReservationFormActivity : BaseActivity(){
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_title.text = "预留单"
        back.setOnClickListener { finish() }
        getIdentify()
    }


    private fun getIdentify() {
        // Reuse the cached service instance, creating and caching it on first use
        val api = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        api.getJobList("6")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose<SelectJobBean>(bindToLifecycle())
            .subscribe({
                // Other codes are ignored without feedback, unlike stream errors.
                if(it.message.code==200){
                    initTabs(it)
                }
            }){
                Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
            }
    }


    private fun initTabs(it: SelectJobBean) {
        var fragments:MutableList<Fragment> = mutableListOf()
        var titles:MutableList<String> = mutableListOf()
        fragments.clear()
        titles.clear()
        val dataBean = SelectJobBean.DataBean()
        dataBean.occupationName = "全部身份"
        dataBean.occupationID = ""
        // This adds to the response's own list at index 0, so the tab with an empty ID comes first
        // and its fragment gets an empty string.
        it.data.add(0,dataBean)
        for (v in it.data) {
            fragments.add(CommonReservationFragment(v.occupationID))
            titles.add(v.occupationName)
        }
        val adapter = BaseFragmentAdapter(
            this.supportFragmentManager,
            fragments.toTypedArray(),
            titles.toTypedArray()
        )
        // Keeps every page alive, so three jobs give four retained fragments.
        view_pager.offscreenPageLimit = fragments.size
        view_pager.adapter = adapter
        tab_layout.setupWithViewPager(view_pager)
    }
    override fun getLayoutId(): Int = R.layout.activity_reservation_form

}
