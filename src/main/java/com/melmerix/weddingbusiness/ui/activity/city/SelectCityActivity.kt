/*
 * Second step of the region picker: lists the regions under the id received in RegionId. A tap
 * opens SelectAreaActivity for the tapped region and posts a SelectCityBean with that region's id
 * and name. This screen stays open beneath the area list. It registers on the default EventBus in
 * initView, unregisters in onDestroy, and finishes when a SelectAreaEvent arrives, so a final pick
 * closes it too.
 */
package com.melmerix.weddingbusiness.ui.activity.city

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.SelectAreaAdapter
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.event.SelectAreaEvent
import com.melmerix.weddingbusiness.event.SelectCityBean
import com.melmerix.weddingbusiness.model.AreaBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_select_privince.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 选择城市
 */
class SelectCityActivity : BaseActivity() {
    private var mAdapter: SelectAreaAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_select_privince
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val cityId = intent.getStringExtra("RegionId")
        val layoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = layoutManager
        mAdapter = SelectAreaAdapter()
        recycler_view.adapter = mAdapter
        getCity(cityId)
        // Only regionId is passed to the next screen. The name travels in the SelectCityBean, so a
        // subscriber gets the city as soon as it is tapped, before any area is chosen. All reads
        // use the same position.
        mAdapter?.setOnItemClickListener { _, _, position ->
            startActivity<SelectAreaActivity>("RegionId" to mAdapter?.getItem(position)?.regionId)
            EventBus.getDefault().post(SelectCityBean(mAdapter?.getItem(position)?.regionId, mAdapter?.getItem(position)?.regionName))
        }
        // The matching unregister is in onDestroy. Without it, EventBus would keep a reference to
        // this activity after it is destroyed.
        EventBus.getDefault().register(this)

        activity_city_return_layout.setOnClickListener {
            finish()
        }
    }

    /**
     * Same request as the area step, for the children of cityId. The list is applied only on code
     * 200, and a failure shows a toast.
     */
    private fun getCity(cityId: String) {
        MainRetrofit.apiService_2.getArea(cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle<AreaBean>())
                .subscribe(Consumer { onSuccess ->
                    if (onSuccess.message.code == 200) {
                        mAdapter?.setNewData(onSuccess.data)
                    }
                }, Consumer { onError ->
                    Toast.makeText(this, ExceptionHandle.handleException(onError), Toast.LENGTH_SHORT).show()
                })
    }

    /**
     * The event's content is ignored: any SelectAreaEvent closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedSelectAreaEvent(event: SelectAreaEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
