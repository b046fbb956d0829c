/*
 * Collects a returning customer's name, phone, wedding date and total spend, checks them and
 * submits them to the server, then reacts to the result code. The date comes from a lazily built
 * picker, or from updateDate, which fills every field from a BeanOrder. commitInfo reads all four
 * fields straight from the views and sends them with the stored facilitator id and type "2". On a
 * 200 reply, cleanData empties the form.
 */
package com.melmerix.weddingbusiness.ui.fragment.fullreturn

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.checkEmpty
import com.fenvario.wx.library.utils.createTimePicker1
import com.fenvario.wx.library.utils.isPhoneNumber
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.CommitFragment
import com.melmerix.weddingbusiness.dialog.NotMoneyFragment
import com.melmerix.weddingbusiness.model.BeanOrder
import com.melmerix.weddingbusiness.ui.activity.record.CustomersRecordActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.jetbrains.anko.internals.AnkoInternals

/**
 * 功能：老用户入口
 */
class OldCustomersFragment : BaseFragment() {

    /**
     * Built on the first tap and reused after that. The callback writes the picked value to the
     * view's tag and its yyyy-MM-dd text to the label, but only the text is read on submit.
     */
    private val mTimePickerDialog by lazy {
        createTimePicker1("选择婚期") {
            view!!.findViewById<AppCompatTextView>(R.id.tv_date).apply {
                tag = it
                text = it.toString("yyyy-MM-dd")
            }
        }
    }

    override fun getLayoutId(): Int =
            R.layout.fragment_old_customers

    /**
     * Uses the fragment's own view with !!, not the parameter, so the view must already be
     * attached here. Type "2" matches the type value sent by commitInfo.
     */
    override fun initView(view: View) {
        this.view!!.findViewById<AppCompatTextView>(R.id.tv_date).setOnClickListener {
            mTimePickerDialog.show(childFragmentManager, "date_time_picker")
        }
        this.view!!.findViewById<TextView>(R.id.btn_record).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), CustomersRecordActivity::class.java, arrayOf("Type" to "2"))
        }
        this.view!!.findViewById<TextView>(R.id.btn_commit).setOnClickListener {
            commitInfo()
        }
    }

    /**
     * Checks run in a fixed order and the first failure returns. The phone is tested for emptiness
     * first, then for format.
     */
    private fun commitInfo() {
        if (!view!!.findViewById<EditText>(R.id.et_name).checkEmpty("请输入姓名")) {
            return
        }
        if (!view!!.findViewById<EditText>(R.id.et_phone).checkEmpty("请输入手机号")) {
            return
        }
        if (!view!!.findViewById<EditText>(R.id.et_phone).text.toString().isPhoneNumber()) {
            Toast.makeText(requireActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show()
            return
        }
        // Tests the label text, not the tag, so a date filled in by updateDate passes even though
        // no date was picked.
        if (TextUtils.isEmpty(view!!.findViewById<AppCompatTextView>(R.id.tv_date).text.toString())) {
            Toast.makeText(requireActivity(), "请选择婚期", Toast.LENGTH_SHORT).show()
            return
        }
        if (!view!!.findViewById<EditText>(R.id.et_total_money).checkEmpty("请输入消费总额")) {
            return
        }
        // Falls back to an empty string when no id is stored, and that value is still sent.
        val id = SpUtils.getString(context, "facilitatorId", "")
        // Arguments go in this order: id, name, phone, date text, total, type. Work runs on the io
        // scheduler, results arrive on the main thread, and bindToLifecycle ties the request to
        // the fragment's lifecycle.
        MainRetrofit.apiService_2.commitNewCustomers(
                id,
                view!!.findViewById<EditText>(R.id.et_name).text.toString(),
                view!!.findViewById<EditText>(R.id.et_phone).text.toString(),
                view!!.findViewById<AppCompatTextView>(R.id.tv_date).text.toString(),
                view!!.findViewById<EditText>(R.id.et_total_money).text.toString(),
                "2"
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({
                    // Only 200, 204 and 203 get a response in the UI, and an error shows a toast.
                    // Any other code, and an error, leave the form as it is.
                    when (it.message.code) {
                        // Status "1" dialog, and the form is cleared only on this branch.
                        200 -> {
                            CommitFragment().apply {
                                arguments = Bundle().apply {
                                    putString("status", "1")
                                }
                            }.show(childFragmentManager, "CommitFragment")
                            cleanData()
                        }
                        204 -> {
                            NotMoneyFragment().show(childFragmentManager, "NotMoneyFragment")
                        }
                        // Status "2" dialog, and the entered data is kept.
                        203 -> {
                            CommitFragment().apply {
                                arguments = Bundle().apply {
                                    putString("status", "2")
                                }
                            }.show(childFragmentManager, "CommitFragment")
                        }
                    }
                }, {
                    Toast.makeText(requireActivity(), "提交失败，请稍后重试", Toast.LENGTH_SHORT).show()
                })
    }

    override fun lazyLoad() {

    }

    /**
     * Fills the same fields commitInfo reads. The date label gets only text, so any tag left from
     * an earlier pick stays in place. This throws if called before the view exists.
     */
    fun updateDate(bean: BeanOrder) {
        view!!.findViewById<EditText>(R.id.et_name).setText(bean.userName)
        view!!.findViewById<EditText>(R.id.et_phone).setText(bean.userPhone)
        view!!.findViewById<AppCompatTextView>(R.id.tv_date).apply {
            text = bean.reserveTime
        }
        view!!.findViewById<EditText>(R.id.et_total_money).setText(bean.totalOrders)
    }

    private fun cleanData() {
        view!!.findViewById<EditText>(R.id.et_name).text?.clear()
        view!!.findViewById<EditText>(R.id.et_phone).text?.clear()
        view!!.findViewById<EditText>(R.id.et_total_money).text?.clear()

        // Resets the tag as well, so no stale picked date is left behind.
        view!!.findViewById<AppCompatTextView>(R.id.tv_date).apply {
            text = ""
            tag = null
        }
    }
}
