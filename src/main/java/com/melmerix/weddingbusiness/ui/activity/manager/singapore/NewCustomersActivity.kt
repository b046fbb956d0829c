/*
 * Collects a new customer's name, phone, wedding date and total spend, then submits them along
 * with the facilitator id kept in shared preferences. On start the activity fetches that
 * facilitator's balance and proportion. Each edit of the total then splits it between the business
 * and platform fields using that proportion, which stays "0" until the fetch succeeds. The date
 * picker stores the chosen Date in the date view's tag, and commit reads it back from there after
 * checking the inputs in a fixed order. The server's reply code chooses which dialog is shown, and
 * only a 200 reply clears the form.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.singapore

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.checkEmpty
import com.fenvario.wx.library.utils.createTimePicker
import com.fenvario.wx.library.utils.isPhoneNumber
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.toast
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.CommitFragment
import com.melmerix.weddingbusiness.dialog.NotMoneyFragment
import com.melmerix.weddingbusiness.model.FullReturnBean
import com.melmerix.weddingbusiness.model.RateBean
import com.melmerix.weddingbusiness.ui.activity.record.CustomersRecordActivity
import com.jzxiang.pickerview.TimePickerDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.jetbrains.anko.startActivity

class NewCustomersActivity : BaseActivity() {
    /**
     * Percentage of the total that the business pays, held as a whole-number string and parsed
     * with toInt in the text watcher; while it is "0" the whole total goes to the platform.
     */
    private var mProportion = "0"
    private var mPlantProportion = "0"

    /**
     * Built lazily on the first tap of the date view; the callback keeps the picked Date in the
     * view's tag for commit and shows it in year-month-day form.
     */
    private val mTimePickerDialog: TimePickerDialog by lazy {
        createTimePicker("选择婚期") { date ->
            findViewById<TextView>(R.id.tv_date).let {
                it.tag = date
                it.text = date.toString("yyyy年MM月dd日")
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "新客全额返"
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_date).setOnClickListener {
            mTimePickerDialog.show(supportFragmentManager, "date_time_picker")
        }
        findViewById<TextView>(R.id.btn_record).setOnClickListener {
            startActivity<CustomersRecordActivity>("Type" to "1")
        }

        // Runs before the watcher is attached; a total typed before the response arrives is split
        // with the initial 0 proportion and is not recomputed when the rate comes in.
        getMoneyInfo()

        findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            commit()
        }

        findViewById<EditText>(R.id.et_total_money).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Splits the entered total into the business share and the platform share
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field counts as 0, so clearing the total shows 0 for both shares.
                var number = if (TextUtils.isEmpty(s.toString())) {
                    0
                } else {
                    s.toString().toInt()
                }
                // Integer math truncates the business share and the platform gets the remainder,
                // so the two shares always add up to the total; for example, proportion 30 and
                // total 99 give 2970 / 100 = 29 and 70.
                var proportion = (mProportion.toInt() * number) / 100
                findViewById<TextView>(R.id.tv_bussiness_pay).text = proportion.toString()
                findViewById<TextView>(R.id.tv_plant_pay).text = (number - proportion).toString()

            }
        })

    }

    private fun getMoneyInfo() {
        MainRetrofit.apiService_2.getReturnRate(SpUtils.getString(this, "facilitatorId", ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<RateBean>())
            .subscribe(
                { bean ->
                    if (bean.message.code == 200) {
                        // Only the first entry of data is read.
                        findViewById<TextView>(R.id.tv_all_money).text = bean.data[0].balance
                        mProportion = bean.data[0].proportion
                        mPlantProportion = bean.data[0].toUserProportion
                    } else {
                        // A non-200 reply zeroes the displayed figures but leaves mProportion at
                        // its last value, so later edits still split with it.
                        findViewById<TextView>(R.id.tv_bussiness_pay).text = "0"
                        findViewById<TextView>(R.id.tv_plant_pay).text = "0"
                        findViewById<TextView>(R.id.tv_all_money).text ="0"
                    }
                },
                { toast("获取返还比例失败，请检查网络后重试") }
            )
    }

    private fun commit() {
        findViewById<EditText>(R.id.et_new_people_name).let {
            if (!it.checkEmpty("请输入新人姓名")) return
        }
        findViewById<EditText>(R.id.et_new_people_phone).let {
            if (!it.checkEmpty("请输入新人手机号")) return
            if (!it.text.toString().isPhoneNumber()) {
                toast("请输入正确的手机号")
                return
            }
        }
        // The tag holds a Date only after a pick in the picker; cleanData sets it back to null, so
        // each submission needs a fresh date.
        val date = findViewById<TextView>(R.id.tv_date).tag
        if (date !is Date) {
            toast("请选择婚期")
            // Opens the picker right away so the missing date can be filled in.
            findViewById<TextView>(R.id.tv_date).performClick()
            return
        }
        findViewById<EditText>(R.id.et_total_money).let {
            if (!it.checkEmpty("请输入消费总额")) return
        }
        // The server gets the date as yyyy-MM-dd, unlike the displayed format.
        var newTime = date.toString("yyyy-MM-dd")

        // The entered total is sent as raw text, not the computed shares.
        MainRetrofit.apiService_2.commitNewCustomers(
            SpUtils.getString(this, "facilitatorId", ""),
            findViewById<EditText>(R.id.et_new_people_name).text.toString(),
            findViewById<EditText>(R.id.et_new_people_phone).text.toString(),
            newTime,
            findViewById<EditText>(R.id.et_total_money).text.toString(),
            "1"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<FullReturnBean>())
            .subscribe(
                {
                    // Any other code is ignored with no message shown.
                    when (it.message.code) {
                        // Success shows CommitFragment with status "1" and then resets the form.
                        200 -> {
                            CommitFragment().also { fragment ->
                                Bundle().apply {
                                    putString("status", "1")
                                }.let {
                                    fragment.arguments = it
                                }
                            }.show(supportFragmentManager, "CommitFragment")
                            cleanData()
                        }
                        // Shows the same dialog with status "2" but keeps the input, so it can be
                        // edited and sent again.
                        203 -> {
                            CommitFragment().also { fragment ->
                                Bundle().apply {
                                    putString("status", "2")
                                }.let {
                                    fragment.arguments = it
                                }
                            }.show(supportFragmentManager, "CommitFragment")
                        }
                        // Shows NotMoneyFragment instead, and the form is kept.
                        204 -> {
                            NotMoneyFragment().show(supportFragmentManager,"NotMoneyFragment")
                        }
                    }
                },
                { toast("提交失败，请检查网络后重试") }
            )
    }


    /**
     * Clears the three inputs and the date text and tag; clearing the total fires the watcher,
     * which resets both shares to 0.
     */
    private fun cleanData(){
        findViewById<EditText>(R.id.et_new_people_name).text?.clear()
        findViewById<EditText>(R.id.et_new_people_phone).text?.clear()
        findViewById<EditText>(R.id.et_total_money).text?.clear()
        findViewById<TextView>(R.id.tv_date).apply {
            text=""
            tag=null
        }

    }

    override fun getLayoutId() = R.layout.activity_new_customers

}
