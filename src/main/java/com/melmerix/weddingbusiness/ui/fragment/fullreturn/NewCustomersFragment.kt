/*
 * Records a new couple's booking for a business: it collects a name, phone, wedding date and total
 * spend, shows a live split of that spend, and posts the form to the server. On setup it fetches
 * the rate and balance for the stored facilitatorId. The rate kept in mProportion drives the
 * split, so until that request succeeds the business share is computed from "0". The chosen date
 * travels in the date view's tag as a Date, which commit reads and cleanData resets. The server's
 * response code on submit decides which dialog appears.
 */
package com.melmerix.weddingbusiness.ui.fragment.fullreturn

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.checkEmpty
import com.fenvario.wx.library.utils.createTimePicker
import com.fenvario.wx.library.utils.isPhoneNumber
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

import org.jetbrains.anko.internals.AnkoInternals

class NewCustomersFragment : BaseFragment() {

    /**
     * Built on first use. The callback stores the picked Date in the view's tag, where commit
     * looks for it, and shows it as year-month-day text.
     */
    private val mTimePickerDialog: TimePickerDialog by lazy {
        createTimePicker("选择婚期") {
            requireView().findViewById<AppCompatTextView>(R.id.tv_date).apply {
                this.tag = it
                text = it.toString(format = "yyyy年MM月dd日")
            }
        }
    }

    /**
     * Both are replaced by the rate response. mProportion is parsed with toInt when the split is
     * computed, so it is expected to hold a whole-number percentage.
     */
    private var mProportion = "0"//商家系数
    private var mPlantProportion = "0"//平台系数

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_customers
    }

    override fun initView(view: View) {
        //选择婚期
        requireView().findViewById<AppCompatTextView>(R.id.tv_date)
            .setOnClickListener { mTimePickerDialog.show(childFragmentManager, "date_time_picker") }

        //预约记录
        requireView().findViewById<TextView>(R.id.btn_record).setOnClickListener {
            // Opens the record screen with the extra "Type" set to "1".
            AnkoInternals.internalStartActivity(
                requireActivity(),
                CustomersRecordActivity::class.java,
                arrayOf("Type" to "1")
            )
        }

        //获取返利系数
        getMoneyInfo()

        requireView().findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            commit()
        }

        //输入金额监听
        requireView().findViewById<EditText>(R.id.et_total_money).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Recomputes on every edit, and empty input counts as 0. Integer division
                // truncates: money 1000 with mProportion "15" gives business 150 and platform 850,
                // while 99 gives 1485/100 = 14 and 85, so the remainder always lands on the
                // platform side.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    var money = 0
                    if (!TextUtils.isEmpty(s.toString())) {
                        money = s.toString().toInt()
                    }
                    val mBussinessMoney = money * mProportion.toInt() / 100

                    requireView().findViewById<TextView>(R.id.tv_bussiness_pay).text =
                        mBussinessMoney.toString()
                    requireView().findViewById<TextView>(R.id.tv_plant_pay).text =
                        (money - mBussinessMoney).toString()
                }
            }
        )
    }

    /**
     * Reads only the first element of the response data. Results are delivered on the main thread
     * and tied to the fragment lifecycle through bindToLifecycle.
     */
    private fun getMoneyInfo() {
        MainRetrofit.apiService
            .getReturnRate(SpUtils.getString(context, "facilitatorId", ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                // On any other code the shown figures are zeroed, but the coefficients keep their
                // previous values, "0" unless an earlier call set them.
                if (it.message.code == 200) {
                    requireView().findViewById<TextView>(R.id.tv_all_money).text =
                        it.data[0].balance
                    mProportion = it.data[0].proportion
                    mPlantProportion = it.data[0].toUserProportion
                } else {
                    requireView().findViewById<TextView>(R.id.tv_bussiness_pay).text =
                        "0"
                    requireView().findViewById<TextView>(R.id.tv_plant_pay).text =
                        "0"
                    requireView().findViewById<TextView>(R.id.tv_all_money).text =
                        "0"
                }
            }, {
                // A failed request only shows a toast, so the coefficients stay as they were.
                Toast.makeText(requireActivity(), "获取返利系数失败，请稍后重试", Toast.LENGTH_SHORT)
                    .show()
            })
    }

    override fun lazyLoad() {}

    /**
     * Checks run in order (name, phone present, phone format, date, amount) and the method returns
     * at the first one that fails. Nothing is sent until all of them pass.
     */
    private fun commit() {
        if (!requireView().findViewById<EditText>(R.id.et_new_people_name)
                .checkEmpty("请输入新人姓名")
        ) {
            return
        }
        if (!requireView().findViewById<EditText>(R.id.et_new_people_phone)
                .checkEmpty("请输入新人手机号")
        ) {
            return
        }
        if (!requireView().findViewById<EditText>(R.id.et_new_people_phone).text.toString()
                .isPhoneNumber()
        ) {
            Toast.makeText(requireActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT)
                .show()
            return
        }

        val date = requireView().findViewById<AppCompatTextView>(R.id.tv_date).tag
        if (date !is Date) {
            Toast.makeText(requireActivity(), "请选择婚期", Toast.LENGTH_SHORT)
                .show()
            // Reopens the date picker through the click listener set in initView, so the user can
            // pick right away.
            requireView().findViewById<AppCompatTextView>(R.id.tv_date).performClick()
            return
        }

        if (!requireView().findViewById<EditText>(R.id.et_total_money)
                .checkEmpty("请输入消费总额")
        ) return

        // The server gets the date as yyyy-MM-dd, while the view shows a different, localized
        // format.
        val timeStr = date.toString(format = "yyyy-MM-dd")

        //提交
        MainRetrofit.apiService
            .commitNewCustomers(
                SpUtils.getString(context, "facilitatorId", ""), requireView().findViewById<EditText>(
                    R.id.et_new_people_name
                ).text.toString(), requireView().findViewById<EditText>(
                    R.id.et_new_people_phone
                ).text.toString(), timeStr, requireView().findViewById<EditText>(
                    R.id.et_total_money
                ).text.toString(), "1"
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                // 200 shows the commit dialog with status "1" and clears the form. 203 shows it
                // with status "2" and keeps the input. 204 shows the balance dialog. Any other
                // code does nothing.
                when (it.message.code) {
                    200 -> {
                        CommitFragment().apply {
                            arguments = Bundle().apply {
                                putString("status", "1")
                            }
                        }.show(childFragmentManager, "CommitFragment")
                        cleanData()
                    }
                    203 -> {
                        CommitFragment().apply {
                            arguments = Bundle().apply {
                                putString("status", "2")
                            }
                        }.show(childFragmentManager, "CommitFragment")
                    }
                    204 -> {//余额不足
                        NotMoneyFragment().show(childFragmentManager, "NotMoneyFragment")
                    }
                }
            }, {
                // Only transport or parsing errors reach here, and the form is left intact for a
                // retry.
                Toast.makeText(requireActivity(), "提交失败，请稍后重试", Toast.LENGTH_SHORT)
                    .show()
            })
    }

    //清理数据
    private fun cleanData() {
        requireView().findViewById<EditText>(R.id.et_new_people_name).text?.clear()
        requireView().findViewById<EditText>(R.id.et_new_people_phone).text?.clear()
        requireView().findViewById<EditText>(R.id.et_total_money).text?.clear()
        // Clearing the tag as well as the text means the next commit will ask for a date again.
        requireView().findViewById<AppCompatTextView>(R.id.tv_date).apply {
            text = ""
            this.tag = null
        }
    }
}
