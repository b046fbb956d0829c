/*
 * Lists the partner merchants of the stored region from a single request and lets the user tick
 * several. Ticks live on each bean's isSelected flag, which row clicks toggle. The confirm button
 * posts the adapter's selectedItems() as a PartnerHotelEvent carrying the caller's "tag" extra,
 * then closes the screen. Tapping a row's avatar opens that merchant's detail screen.
 */
package com.melmerix.weddingbusiness.ui.activity.partner

import android.os.Bundle
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.ifEmpty
import com.fenvario.wx.library.utils.setVisibility
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.PartnerHotelAdapter
import com.melmerix.weddingbusiness.event.PartnerHotelEvent
import com.melmerix.weddingbusiness.model.NewHotelBean
import com.melmerix.weddingbusiness.utils.NetCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import org.greenrobot.eventbus.EventBus

/**
 * 选择酒店：lists the partner merchants of the stored region; the ones ticked are posted back as a
 * PartnerHotelEvent with the "tag" extra of the caller.
 */
class PartnerSelectHotelActivity : BaseActivity() {

    private val mAdapter = PartnerHotelAdapter()

    override fun getLayoutId(): Int = R.layout.activity_partner_select_hotel

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rv_content).run {
            layoutManager = LinearLayoutManager(this@PartnerSelectHotelActivity)
            adapter = mAdapter
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as NewHotelBean.DataBean?)?.let {
                // The flag is flipped on the bean and the row's check view is updated in place,
                // without rebinding the list.
                it.isSelected = !it.isSelected
                view.findViewById<CheckedTextView>(R.id.tv_check_state)?.isChecked = it.isSelected
            }
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as NewHotelBean.DataBean?
            if (view.id == R.id.iv_avatar && item != null) {
                // A null name is passed on as an empty string.
                PartnerHotelInfoActivity.start(this, item.id, item.name ?: "")
            }
        }
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            val selected = mAdapter.selectedItems()
            // With nothing ticked, a toast is shown and the screen stays open.
            if (selected.isEmpty()) {
                Toast.makeText(this, "未选中任何项", Toast.LENGTH_SHORT).show()
            } else {
                // An absent "tag" extra is sent as an empty string, and the selection is copied
                // into a new mutable list for the event.
                EventBus.getDefault().post(PartnerHotelEvent(intent.getStringExtra("tag") ?: "", selected.toMutableList()))
                finish()
            }
        }
        // Only PageIndex 1 with PageCount 20 is requested, and no further pages are loaded; the
        // request is tagged with URL, and the response goes to onResult.
        OkGo.post<NewHotelBean>("http://203.0.113.10:52373/api/$URL").tag(URL)
            .params("AreaID", SpUtils.getString(this, "region", ""))
            .params("CommissionType", "2")
            .params("PageIndex", "1")
            .params("PageCount", "20")
            .execute(NetCallback(true, supportFragmentManager, NewHotelBean::class.java, call = ::onResult))
    }

    private fun onResult(success: Boolean, response: Response<NewHotelBean>) {
        val body = response.body()
        val list = ArrayList<NewHotelBean.DataBean>()
        // On failure or a non-200 code the list stays empty, but it is still set below, so any
        // rows already shown are cleared.
        if (success && body?.message?.code == 200) {
            // The three groups are merged in this order: data, hqData, hsData; a null group adds
            // nothing.
            body.data?.let { list.addAll(it) }
            body.hqData?.let { list.addAll(it) }
            body.hsData?.let { list.addAll(it) }
        }
        mAdapter.setNewData(list)
        findViewById<TextView>(R.id.tv_state).run {
            setVisibility(list.isEmpty())
            text = ifEmpty(body?.message?.inform, "暂无数据")
        }
    }

    companion object {
        private const val URL = "HQOAApi/GetCommissionMerchant"
    }
}
