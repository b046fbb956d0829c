/*
 * Edits an existing hotel and its banquet halls, then saves it to or deletes it from the server.
 * initView fills the form and the EditHotelInfoAdapter list from the ResultBean passed under
 * "bean", and keeps the hotel and area ids in fields. A new area comes back as a SelectAreaEvent
 * over EventBus after SelectProvinceActivity is opened; initView registers for it last and
 * onDestroy unregisters. Saving checks the form, flattens the halls into one string and sends it;
 * deleting goes through a confirm dialog. Either request closes the screen when the reply code is
 * "200".
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.EditHotelInfoAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.event.SelectAreaEvent
import com.melmerix.weddingbusiness.model.BusinessAddHotelBean
import com.melmerix.weddingbusiness.ui.activity.city.SelectProvinceActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_edit_hotel_info.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class EditHotelInfoActivity : BaseActivity() {
    /**
     * Set from the passed bean; both the save and the delete requests target this id, and the
     * dialog listener reads it when the button is pressed.
     */
    var mHotelId = ""
    private lateinit var mAdapter: EditHotelInfoAdapter
    /**
     * Starts from the passed bean and is replaced by onAreaSelect; save refuses to send while it
     * is empty.
     */
    private var mAreaId = ""

    override fun getLayoutId(): Int = R.layout.activity_edit_hotel_info

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        btn_back.setOnClickListener { finish() }
        mAdapter = EditHotelInfoAdapter()
        rv_banquet.layoutManager = LinearLayoutManager(this)
        rv_banquet.adapter = mAdapter
        // New rows start as empty beans, so they must be filled in before the field check in save
        // passes.
        btn_add.setOnClickListener { mAdapter.addData(BusinessAddHotelBean.ResultBean.BanquetDataBean()) }

        // The cast is non-null, so the launching screen must always put a ResultBean under "bean"
        // or this throws.
        val bean = intent.getSerializableExtra("bean") as BusinessAddHotelBean.ResultBean
        mAdapter.setNewData(bean.banquetData)
        et_hotel_name.setText(bean.hotelName)
        tv_area.text = bean.areaName
        mAreaId = bean.areaId
        mHotelId = bean.id
        et_all_address.setText(bean.address)
        // Only taps on the child view with this id remove a row, and the removal stays local until
        // the next save.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == com.melmerix.im.R.id.btn_delete) {
                mAdapter.remove(position)
            }
        }
        // The dialog is found by tag, so repeated taps reuse one dialog instead of stacking new
        // ones.
        btn_delete.setOnClickListener {
            val tag = "tag_att_confirm_dialog"
            val fm = supportFragmentManager.apply {
                findFragmentByTag(tag)?.let {
                    // A different fragment kind under the same tag is detached before the confirm
                    // dialog is set up.
                    if (it !is ConfirmDialogFragment)
                        beginTransaction().detach(it).commitNowAllowingStateLoss()
                }
            }
            with(fm) {
                (findFragmentByTag(tag) as? ConfirmDialogFragment)?.let {
                    it.config = ConfirmDialogFragment.Config().apply {
                        message = "是否确认删除！"
                        positiveText = "删除"
                        negativeText = "取消"
                        positiveListener = {
                            deleteHotel(mHotelId)
                        }
                    }
                } ?: let {
                    beginTransaction().add(
                            ConfirmDialogFragment().apply {
                                config = ConfirmDialogFragment.Config().apply {
                                    message = "是否确认删除！"
                                    positiveText = "删除"
                                    negativeText = "取消"
                                    positiveListener = {
                                        deleteHotel(mHotelId)
                                    }
                                }
                            },
                            tag
                    )
                            .commitNowAllowingStateLoss()
                }
            }
        }
        btn_save_banquet.setOnClickListener {
            if (et_hotel_name.text.toString().isEmpty()) {
                Toast.makeText(this, "请输入酒店名字", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mAreaId.isEmpty()) {
                Toast.makeText(this, "请选择地区", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (et_all_address.text.toString().isEmpty()) {
                Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Each hall becomes "name,columns,length,width,height,min,max", with a ";" in front of
            // every record.
            val sb = StringBuilder()
            mAdapter.data.forEach {
                // A single blank field in any hall aborts the whole save and nothing is sent.
                if (TextUtils.isEmpty(it.banquetName) ||
                        TextUtils.isEmpty(it.length) ||
                        TextUtils.isEmpty(it.width) ||
                        TextUtils.isEmpty(it.height) ||
                        TextUtils.isEmpty(it.columns) ||
                        TextUtils.isEmpty(it.minTableNum) ||
                        TextUtils.isEmpty(it.maxTableNum))
                {
                    Toast.makeText(this, "请确保宴会厅信息填写完整", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                sb.append(";")
                        .append(it.banquetName)
                        .append(",")
                        .append(it.columns)
                        .append(",")
                        .append(it.length)
                        .append(",")
                        .append(it.width)
                        .append(",")
                        .append(it.height)
                        .append(",")
                        .append(it.minTableNum)
                        .append(",")
                        .append(it.maxTableNum)
            }
            val string = sb.toString()
            // Two halls A and B give ";A,...;B,...", and substring(1) drops the leading ";". With
            // no halls the builder stays empty, so an empty string is sent.
            if (string.isNotEmpty()) {
                save(string.substring(1))
            } else {
                save("")
            }
        }
        tv_area.setOnClickListener {
            startActivity<SelectProvinceActivity>()
        }
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onAreaSelect(event: SelectAreaEvent) {
        // The event must carry a bean with a non-null regionId, or this line throws.
        mAreaId = event.bean?.regionId!!
        tv_area.text = event.bean.regionName
    }

    /**
     * Besides the form fields, the facilitator and user ids come from SpUtils and default to empty
     * strings. The request runs on the io scheduler, its result is handled on the main thread, and
     * bindToLifecycle ties the subscription to this activity.
     */
    private fun save(banquetInfo: String) {
        ImMainRetrofit.create<ApiService>().setFacHotelBanquet(
                mHotelId,
                et_hotel_name.text.toString(),
                mAreaId,
                et_all_address.text.toString(),
                SpUtils.getString(this, "facilitatorId", ""),
                SpUtils.getString(this, "userId", ""),
                banquetInfo
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(
                        {
                            // Any other code shows the server's inform text and keeps the form
                            // open for another try.
                            if (it.message.code == "200") {
                                Toast.makeText(this@EditHotelInfoActivity, "保存成功", Toast.LENGTH_SHORT).show()
                                finish()
                            } else {
                                Toast.makeText(this@EditHotelInfoActivity, it.message.inform, Toast.LENGTH_SHORT).show()
                            }
                        }
                ) {
                    // A network or parsing error gives a generic retry message and leaves the form
                    // as it is.
                    Toast.makeText(this@EditHotelInfoActivity, "保存失败，请重试", Toast.LENGTH_SHORT).show()
                }
    }

    /**
     * Called only from the confirm dialog's positive listener; it sends the hotel id alone.
     */
    internal fun deleteHotel(hotelId: String) {
        ImMainRetrofit.create<ApiService>().delFacHotelBanquet(hotelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(
                        {
                            // A "200" closes the screen; any other code shows the server's message
                            // and keeps the screen open.
                            if (it.message.code == "200") {
                                Toast.makeText(this@EditHotelInfoActivity, "删除成功", Toast.LENGTH_SHORT).show()
                                finish()
                            } else {
                                Toast.makeText(this@EditHotelInfoActivity, it.message.inform, Toast.LENGTH_SHORT).show()
                            }
                        }
                ) {
                    // errors are ignored
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration at the end of initView, so events stop reaching the activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
