/*
 * First step of the region picker: loads the list for parent id "1" and shows it. A tap opens
 * SelectCityActivity with the tapped regionId. This screen stays below it and closes only when a
 * SelectAreaEvent comes from the last step or the return layout is tapped. It registers on the
 * default EventBus in initView and unregisters in onDestroy.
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
 * 选择省
 */
class SelectProvinceActivity : BaseActivity() {
    private var mAdapter: SelectAreaAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_select_privince
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val layoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = layoutManager
        mAdapter = SelectAreaAdapter()
        recycler_view.adapter = mAdapter

        getProvince()
        // Unlike the city step, nothing is posted here; the choice carries on in the next screen.
        mAdapter?.setOnItemClickListener { _, _, position ->
            startActivity<SelectCityActivity>("RegionId" to mAdapter?.getItem(position)?.regionId)
        }
        EventBus.getDefault().register(this)
        activity_city_return_layout.setOnClickListener {
            finish()
        }
    }


    /**
     * Requests on an IO thread and shows the result on the main thread, bound to the activity
     * lifecycle. A reply with a code other than 200 leaves the list empty, and a failure shows a
     * toast.
     */
    private fun getProvince() {
        MainRetrofit.apiService_2.getArea("1")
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
     * Any SelectAreaEvent, whatever it carries, closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedSelectAreaEvent(event: SelectAreaEvent) {
        finish()
    }

    /**
     * super.onDestroy runs first, then this activity stops receiving events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
