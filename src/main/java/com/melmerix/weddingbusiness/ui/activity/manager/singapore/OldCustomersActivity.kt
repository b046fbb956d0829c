/*
 * Shows a form for a customer's name, phone, wedding date and total spend, checks it, and submits
 * it to the server with type "2". Launched with a "flag" extra of 2, it first fills the form from
 * a serialized BeanOrder. A lazily built date picker writes the chosen date into tv_date and
 * mWeddingDate, and commitInfo uses both. The server's reply code chooses which dialog to show,
 * and only a 200 reply clears the form through cleanData.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.singapore

import android.os.Bundle
import android.text.TextUtils
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.checkEmpty
import com.fenvario.wx.library.utils.createTimePicker1
import com.fenvario.wx.library.utils.isPhoneNumber
import com.fenvario.wx.library.utils.toString
import com.fenvario.wx.library.utils.toast
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.CommitFragment
import com.melmerix.weddingbusiness.dialog.NotMoneyFragment
import com.melmerix.weddingbusiness.model.BeanOrder
import com.melmerix.weddingbusiness.ui.activity.record.CustomersRecordActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_old_customer.*
import org.jetbrains.anko.startActivity

class OldCustomersActivity : BaseActivity() {


    override fun getLayoutId() = R.layout.activity_old_customer

    /**
     * An empty value means no wedding date is set, and commitInfo refuses to submit while it is
     * empty.
     */
    private var mWeddingDate = ""

    /**
     * The picker is created on the first tap of tv_date; its callback stores the picked value as
     * tv_date's tag and its formatted text.
     */
    private val mTimePickerDialog by lazy {
        createTimePicker1(title = "选择婚期") {
            val date = tv_date
            date.tag = it
            date.text = it.toString("yyyy-MM-dd")
            // The picker writes the same "yyyy-MM-dd" string to both fields: commitInfo checks
            // mWeddingDate, but sends tv_date's text; cleanData empties both.
            mWeddingDate = it.toString("yyyy-MM-dd")
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        tv_title.text = "老客全额返"

        back.setOnClickListener { finish() }

        tv_date.setOnClickListener { mTimePickerDialog.show(supportFragmentManager, "date_time_picker") }

        btn_record.setOnClickListener {
            startActivity<CustomersRecordActivity>("Type" to "2")
        }

        btn_commit.setOnClickListener { commitInfo() }

        // Only a "flag" of exactly 2 fills the form; without the extra the default 0 leaves it
        // empty.
        if (intent.getIntExtra("flag", 0) == 2) {
            updateDate(intent.getSerializableExtra("beanOrder") as BeanOrder)
        }

    }

    /**
     * The checks run in order and stop at the first failure with a toast: name, phone present,
     * phone format, date, then total. Only after all five pass is the request sent.
     */
    private fun commitInfo() {

        if (!et_name.checkEmpty("请输入姓名")) return

        if (!et_phone.checkEmpty("请输入手机号")) return

        if (!et_phone.text.toString().isPhoneNumber()) {
            toast("请输入正确的手机号")

            return
        }
        if (TextUtils.isEmpty(mWeddingDate)) {
            toast("请选择婚期")
            return
        }
        if (!et_total_money.checkEmpty("请输入消费总额")) return

        // The request runs on the io scheduler, delivers its result on the main thread and is
        // bound to the activity lifecycle. The facilitatorId comes from SpUtils with "" as its
        // default, and the last argument "2" matches the Type the record button passes.
        MainRetrofit.apiService_2.commitNewCustomers(SpUtils.getString(this, "facilitatorId", ""),
                et_name.text.toString(),
                et_phone.text.toString(),
                tv_date.text.toString(),
                et_total_money.text.toString(),
                "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribe({
                    // Only codes 200, 203 and 204 get a reaction, and any other code is silently
                    // ignored. 203 shows the same dialog as 200 but with status "2", and it leaves
                    // the input in place.
                    when (it.message.code) {
                        200 -> {
                            val fragment = CommitFragment()
                            var bundle = Bundle()
                            bundle.putString("status", "1")
                            fragment.arguments = bundle
                            fragment.show(supportFragmentManager, "CommitFragment")
                            cleanData()
                        }
                        203 -> {
                            val fragment = CommitFragment()
                            var bundle = Bundle()
                            bundle.putString("status", "2")
                            fragment.arguments = bundle
                            fragment.show(supportFragmentManager, "CommitFragment")
                        }
                        204 -> {
                            val fragmentNotMoney = NotMoneyFragment()
                            fragmentNotMoney.show(supportFragmentManager, "NotMoneyFragment")
                        }

                    }
                }, {
                    // Request errors only reach this handler, which shows a single toast and keeps
                    // the form as it is.
                    toast("提交失败，请稍后重试")
                })


    }

    /**
     * Setting mWeddingDate directly lets a filled form pass the date check without the picker,
     * although tv_date's tag stays unset.
     */
    private fun updateDate(bean: BeanOrder) {
        et_name.setText(bean.userName)
        et_phone.setText(bean.userPhone)
        mWeddingDate = bean.reserveTime
        tv_date.text = mWeddingDate
        et_total_money.setText(bean.totalOrders)
    }

    /**
     * Clearing mWeddingDate as well means the next submission needs a new date to be picked.
     */
    private fun cleanData() {
        et_name.text?.clear()
        et_phone.text?.clear()
        et_total_money.text?.clear()
        tv_date.text = ""
        tv_date.setTag(null)
        mWeddingDate = ""
    }
}
