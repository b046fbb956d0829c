/*
 * Shows one meal reservation from the id, name, phone and state passed in the intent, then loads
 * the remaining details from the server by id. The state decides which actions appear: 0 offers
 * pay and cancel, and any other value offers only delete. The detail load and each action run as
 * an Rx request on the io scheduler, deliver results on the main thread and are bound to the
 * activity lifecycle. A failed request shows a toast with the text from ExceptionHandle.
 */
package com.melmerix.weddingbusiness.ui.activity.message

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_message_meal_detail.*

class MealReservationDetailActivity:BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_message_meal_detail

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val id = intent.getStringExtra("id")
        getDataInfo(id)

        back.setOnClickListener {
            this.finish()
        }

        val userName = intent.getStringExtra("name")
        val phone = intent.getStringExtra("phone")

        user_name.text = userName
        this.phone.text = phone

        // A missing state extra defaults to 0, so such a screen shows pay and cancel.
        val state = intent.getIntExtra("state", 0)
        if (state == 0){
            pay.visibility = View.VISIBLE
            cancel.visibility = View.VISIBLE
            delete.visibility = View.GONE
        }else{
            pay.visibility = View.GONE
            cancel.visibility = View.GONE
            delete.visibility = View.VISIBLE
        }



        // Cancel and pay send the same request and differ only in type: "2" for cancel and "1" for
        // pay. Each click handler reads the id extra again instead of reusing the value read
        // above.
        cancel.setOnClickListener {
            agreeOrReject(intent.getStringExtra("id"),"2")
        }
        pay.setOnClickListener {
            agreeOrReject(intent.getStringExtra("id"),"1")
        }
        delete.setOnClickListener {
            deleteOrder(intent.getStringExtra("id"))
        }

    }


    private fun getDataInfo(id: String){
        ImMainRetrofit.create<ApiService>().getMealInfo(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                        val message = it.message
                        // This check compares code with the number 200, while the other two
                        // requests compare it with the string "200". A non-matching code leaves
                        // the fields unchanged.
                        if (message.code == 200) {
                            meal_label.text = it.singleName
                            table_numbers.text = it.peopleNumber
                            // Reserve time and dinner time appear on one line, separated by two
                            // spaces.
                            server_time.text = it.reserveTime + "  " + it.dinnerTime
                            order_time.text = it.createTime

                        }

            }, {
                Toast.makeText(this, ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
            })
    }


    private fun agreeOrReject(id: String,type:String){
        // The third argument is always an empty string. The user id and name come from SpUtils and
        // fall back to empty strings when nothing is stored.
        ImMainRetrofit.create<ApiService>().agreeOrRejectMeal(id,type,"", SpUtils.getString(this,"userId",""),
            SpUtils.getString(this,"userName",""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                        val message = it.message
                        if (message.code == "200") {
                            // Type "1" shows a toast saying acceptance succeeded, and any other
                            // type one saying rejection succeeded. Both say the order moved to the
                            // reservation list, and the screen stays open.
                            if (type == "1"){
                                Toast.makeText(this, "接收成功，已移至预订订单列表", Toast.LENGTH_SHORT).show()
                            }else{
                                Toast.makeText(this, "拒绝成功，已移至预订订单列表", Toast.LENGTH_SHORT).show()
                            }

                        }else {
                            Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()
                        }

            }, {
                Toast.makeText(this, ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
            })
    }


    private fun deleteOrder(id: String){
        ImMainRetrofit.create<ApiService>().deleteSinglelReserveTable(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                        val message = it.message
                        if (message.code == "200") {
                                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show()
                                // The screen closes only after a successful delete. A failed
                                // delete leaves it open and shows the server's inform text.
                                finish()
                        }else {
                            Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()
                        }

            }, {
                Toast.makeText(this, ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
            })
    }


}
