/*
 * Lets the user pick reservation entries for an identity and submit their upName values as one
 * comma-joined string. On start it loads the list for the identifyId extra, appends one extra
 * entry with an empty id, clears every checked flag and hands the list to the adapter. The submit
 * button collects the checked items and either creates a reservation or updates an existing one,
 * depending on the isModify extra. Each request runs on the io scheduler, reports back on the main
 * thread, and finishes the activity when the response code equals "200".
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.AddReservationOtherAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.ReservedOrderInfoBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_add_reservation_other.*

class AddReservationOtherActivity : BaseActivity() {
    private lateinit var mAdapter: AddReservationOtherAdapter


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        back.setOnClickListener { finish() }
        mAdapter = AddReservationOtherAdapter()
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = mAdapter
        // The tapped position goes to the adapter's multipleChoose, so several rows can end up
        // checked at once.
        mAdapter.setOnItemClickListener { _, _, position -> mAdapter.multipleChoose(position) }

        val identifyId = intent.getStringExtra("identifyId")


        getData(identifyId)


        // Only the exact string "0" selects create mode. Any other value, including a missing
        // extra, selects modify mode, and the same test picks the request below.
        if ("0" == intent.getStringExtra("isModify")) btn_sure_reservation.text = "确认预留" else btn_sure_reservation.text = "修改预留"

        tv_tips.text = getString(R.string.add_reservation_other_tips,intent.getStringExtra("identifyName"))

        btn_sure_reservation.setOnClickListener {
            val stringBuilder = StringBuilder()
            val list = ArrayList<ReservedOrderInfoBean.ResultBean>()
            list.clear()
            for (item in mAdapter.data) {
                if (item.isChecked) {
                    list.add(item)
                }
            }

            // Only the last checked item is tested for an empty upName. The extra entry appended
            // in getData sits last in the data, so whenever it is checked, it is the item tested
            // here.
            if (list.size > 0 && TextUtils.isEmpty(list[list.size - 1].upName)) {
                Toast.makeText(this@AddReservationOtherActivity, "请填写内容", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Joins upName with commas and no trailing separator. For example, "a" and "b" become
            // "a,b", a single "a" stays "a", and no selection gives an empty string.
            for (i in list.indices) {
                if (i == list.size - 1) {
                    stringBuilder.append(list[i].upName)
                } else {
                    stringBuilder.append(list[i].upName).append(",")
                }
            }
            // Both branches send the same kind of request; with nothing checked, the reservation
            // info is sent as an empty string.
            if (list.size > 0) {
                if ("0" == intent.getStringExtra("isModify"))
                    setReservation(intent.getStringExtra("userId"), intent.getStringExtra("identifyId"), intent.getStringExtra("weddingDate"), stringBuilder.toString())
                else updateReservation(intent.getStringExtra("userId"), stringBuilder.toString())
            } else {
                if ("0" == intent.getStringExtra("isModify"))
                    setReservation(intent.getStringExtra("userId"), intent.getStringExtra("identifyId"), intent.getStringExtra("weddingDate"), "")
                else updateReservation(intent.getStringExtra("userId"), "")
            }
        }
    }

    private fun getData(identifyId: String) {
        // reuse the cached service instance, creating and caching it on first use
        val service = (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService)
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this }
        // subscribeOn runs the request on the io scheduler whichever order it appears in, and
        // observeOn delivers results on the main thread so the adapter and toasts can be touched.
        // bindToLifecycle ties the subscription to the activity's lifecycle.
        service.getReservedOrderInfoList(identifyId, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe({
                    val message = it
                    // Here the code is compared with the integer 200, while the other two
                    // responses compare it with the string "200".
                    if (200 == message.message.code) {
                        val result = it.result
                        val list = ReservedOrderInfoBean.ResultBean()
                        list.id = ""
                        list.name = "其他"
                        // Inserting at index size appends the extra entry after all server rows;
                        // it gets an empty id and a fixed name.
                        result.add(it.result.size, list)
                        // Every row, including the new one, starts unchecked, whatever state the
                        // server returned.
                        for (item in result) {
                            item.isChecked = false
                        }
                        mAdapter.setNewData(result)
                    }
                }, {
                    Toast.makeText(this@AddReservationOtherActivity, "加载失败", Toast.LENGTH_SHORT).show()
                })
    }

    private fun setReservation(userId: String, identifyId: String, weddingDate: String, info: String) {
        val service = (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService)
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this }
        // The last two arguments come from stored preferences and fall back to an empty string
        // when nothing is stored.
        service.setReservedOrder(userId, identifyId, weddingDate, info, SpUtils.getString(this, "facilitatorId", ""), SpUtils.getString(this, "userId", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe({
                    if ("200" == it.message.code) {
                        Toast.makeText(this@AddReservationOtherActivity, "预留成功", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        // For a non-success code, the server's inform text is shown and the screen
                        // stays open so the user can retry.
                        Toast.makeText(this@AddReservationOtherActivity, it.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    Toast.makeText(this@AddReservationOtherActivity, "预留失败", Toast.LENGTH_SHORT).show()
                })
    }

    private fun updateReservation(id: String, info: String) {
        val service = (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService)
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply { ImMainRetrofit.mApiMap[ApiService::class] = this }
        service.updateReservedOrder(id,info)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe({
                    if ("200" == it.message.code) {
                        Toast.makeText(this@AddReservationOtherActivity, "修改成功", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        Toast.makeText(this@AddReservationOtherActivity, it.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    Toast.makeText(this@AddReservationOtherActivity, "修改失败", Toast.LENGTH_SHORT).show()
                })
    }

    // Supplies the layout, which the base class presumably inflates before initView, since
    // initView reads the synthetic views.
    override fun getLayoutId() = R.layout.activity_add_reservation_other
}
