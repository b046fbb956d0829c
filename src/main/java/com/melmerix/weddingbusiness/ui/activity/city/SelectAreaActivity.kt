/*
 * Lists the child regions of the id passed in the RegionId extra and ends the region picker when
 * one is tapped. initView loads the list through getArea and sets up the taps. A tap posts a
 * SelectAreaEvent on the default EventBus. The city and province screens subscribe to that event
 * and finish as well.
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

/**
 * 选择区域
 */
class SelectAreaActivity : BaseActivity() {
    private var mAdapter: SelectAreaAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_select_privince
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Id of the parent region whose children are listed. It goes straight to getArea, whose
        // parameter is non-null, so the caller must supply it.
        val areaId = intent.getStringExtra("RegionId")
        val layoutManager = LinearLayoutManager(this)
        recycler_view.layoutManager = layoutManager
        mAdapter = SelectAreaAdapter()
        recycler_view.adapter = mAdapter
        getArea(areaId)
        // Sends the tapped item with the tag "hotel", then closes this screen.
        mAdapter?.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(SelectAreaEvent("hotel",mAdapter?.getItem(position)))
            finish()

        }
        activity_city_return_layout.setOnClickListener {
            finish()
        }
    }

    /**
     * Fetches the regions under areaId on an IO thread and handles the reply on the main thread,
     * bound to this activity's lifecycle. The list is filled only when message.code is 200; any
     * other code leaves it unchanged. A failed request shows a short toast with the text from
     * ExceptionHandle.handleException.
     */
    private fun getArea(areaId: String) {
        MainRetrofit.apiService_2.getArea(areaId)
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


}
