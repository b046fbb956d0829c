/*
 * Shows one tourist-source record, looked up by the "ID" intent extra, and lets the user change
 * its status type and follow-up fields and save them. initView wires the listeners and starts the
 * first load. getDetailInfo fills the views and stores mDetailBean and mPhone, which the status
 * dialog and the transfer dialogs read later. editTouristStatus posts whatever the inputs hold at
 * that moment. Both network calls subscribe on the io scheduler, deliver on the main thread and
 * are bound to the activity lifecycle.
 */
package com.melmerix.weddingbusiness.ui.activity.tourist

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.fenvario.wx.library.MyApplication
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.createTimePicker
import com.fenvario.wx.library.utils.toString
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.MoveToOrderDialogFragment
import com.melmerix.weddingbusiness.dialog.OtherMoveToOrderDialogFragment
import com.melmerix.weddingbusiness.dialog.SureBackDialogFragment
import com.melmerix.weddingbusiness.model.MessageCommonBean
import com.melmerix.weddingbusiness.model.TouristSourceDetailBean
import com.jzxiang.pickerview.TimePickerDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_tourist_detail.*
import java.util.Date

class TouristDetailActivity : BaseActivity() {
    var id:String? = null
    private var isEdit: Boolean = false
    /**
     * Assigned only in getDetailInfo's success handler, so the transfer button needs a finished
     * load before it is tapped.
     */
    private lateinit var mDetailBean: TouristSourceDetailBean
    private var mPhone = ""
    /**
     * Status code sent on save, kept in step with the radio group by its listener: deal "0", wish
     * "1", have "2", adjust "3". These are the same numbers getDetailInfo maps back to buttons.
     */
    private var touristType = "0"
    /**
     * Built on first use. The picked date is shown as yyyy-MM-dd in tv_time, and that text is what
     * editTouristStatus sends as AdvanceTime.
     */
    private val mTimePickerDialog: TimePickerDialog by lazy {
        createTimePicker("选择婚期") { date: Date ->
            val tvTime = findViewById<TextView>(R.id.tv_time)
            tvTime.tag = date
            tvTime.text = date.toString("yyyy-MM-dd")
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_tourist_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Falls back to "" when not stored. The same value is reused for every reload, including
        // those after a transfer.
        val facilitatorId = SpUtils.getString(MyApplication.context, "facilitatorId","")
        img_back.setOnClickListener { finish() }
        id = intent.getStringExtra("ID")
        // The "ID" extra is required, because the !! throws if it is absent.
        getDetailInfo(id!!,facilitatorId)

        // Each branch shows only the input that matters for that status. The else branch covers
        // rb_type_have, showing ll_have_income and hiding view_line. RadioGroup.check in
        // getDetailInfo also lands here. For example, a loaded touristType of 3 checks
        // rb_type_adjust, which sets "3" and shows et_adjust.
        rg_state_type.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.rb_type_deal ->{
                    et_adjust.visibility = View.GONE
                    et_want.visibility = View.GONE
                    ll_have_income.visibility = View.GONE
                    view_line.visibility = View.VISIBLE
                    touristType = "0"
                }
                R.id.rb_type_adjust ->{
                    et_adjust.visibility = View.VISIBLE
                    et_want.visibility = View.GONE
                    ll_have_income.visibility = View.GONE
                    view_line.visibility = View.VISIBLE
                    touristType = "3"
                }
                R.id.rb_type_wish ->{
                    et_adjust.visibility = View.GONE
                    et_want.visibility = View.VISIBLE
                    ll_have_income.visibility = View.GONE
                    view_line.visibility = View.VISIBLE
                    touristType = "1"
                }
                else ->{
                    et_adjust.visibility = View.GONE
                    et_want.visibility = View.GONE
                    ll_have_income.visibility = View.VISIBLE
                    view_line.visibility = View.GONE
                    touristType = "2"

                }
            }
        }

        //编辑
        tv_edit.setOnClickListener {
            // The button text flips each tap, and isEdit is toggled afterwards, so taps alternate
            // between edit and done.
            if (!isEdit){
                tv_edit.text = "完成"
                tv_remarks.visibility = View.GONE
                et_remarks.visibility = View.VISIBLE
            }else{
                tv_edit.text = "编辑"
                tv_remarks.visibility = View.VISIBLE
                // Only the displayed text changes here. Save reads et_remarks directly, whatever
                // the edit state; it holds the loaded note until edited.
                tv_remarks.text = et_remarks.text.toString()
                et_remarks.visibility = View.GONE
            }
            isEdit = !isEdit
        }

        //保存
        tv_save.setOnClickListener {
            // Sends every field, hidden ones included. For example, a reason typed in et_adjust is
            // still sent after switching to deal.
            editTouristStatus()
        }

        //选择时间
        tv_time.setOnClickListener {
            mTimePickerDialog.show(supportFragmentManager, "date_time_picker")
        }
        tv_state.setOnClickListener {

            // Passes the phone from the last load, or "" if no load has succeeded yet.
            val dialogFragment = SureBackDialogFragment()
            val bundle = Bundle()
            bundle.putString("phone",mPhone)
            dialogFragment.arguments = bundle
            dialogFragment.show(supportFragmentManager,"SureBackDialogFragment")
        }

        //一键转单
        btn_move_order.setOnClickListener {
            // The stored identity name chooses which transfer dialog opens. Both dialogs get the
            // same serialized bean and tag, and both reload the record on success.
            if ("酒店" == SpUtils.getString(this,"identityName","")){
                var mMoveDialog = MoveToOrderDialogFragment()
                mMoveDialog.setOnMoveSuccessListener(object : MoveToOrderDialogFragment.IMoveSuccessListener {
                    override fun onSuccess() {
                        getDetailInfo(id!!, facilitatorId)
                    }
                })
                val bundle = Bundle()
                bundle.putSerializable("detailBean",mDetailBean)
                mMoveDialog.arguments = bundle
                mMoveDialog.show(supportFragmentManager,"MoveToOrderDialogFragment")
            }else{
                var mMoveDialog = OtherMoveToOrderDialogFragment()
                mMoveDialog.setOnMoveSuccessListener(object : OtherMoveToOrderDialogFragment.IMoveSuccessListener {
                    override fun onSuccess() {
                        getDetailInfo(id!!, facilitatorId)
                    }
                })
                val bundle = Bundle()
                bundle.putSerializable("detailBean",mDetailBean)
                mMoveDialog.arguments = bundle
                mMoveDialog.show(supportFragmentManager,"MoveToOrderDialogFragment")
            }

        }

    }

    /**
     * 根据id查询详情
     */
    fun getDetailInfo(id: String,facilitatorId: String) {
        // Each call re-reads the record and overwrites every displayed field and input, so unsaved
        // edits are lost on reload.
        MainRetrofit.apiService.getTouristSourceDetail(id,facilitatorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose<TouristSourceDetailBean>(this.bindToLifecycle<TouristSourceDetailBean>())
            .subscribe(
                {bean: TouristSourceDetailBean ->
                    mDetailBean = bean
                    mPhone = bean.phone
                    tv_name.text = bean.name
                    tv_phone.text = bean.phone
                    tv_wedding_time.text = bean.weddingTime
                    tv_area.text = bean.area
                    // Numbers get unit suffixes here, so these views hold display text, not raw
                    // values.
                    tv_table_num.text = "${bean.tablesNumber}桌"
                    tv_money.text = "${bean.mealMark}元/桌"
                    tv_phone_link.text = bean.phone
                    // An empty note shows a placeholder, while et_remarks gets the raw value. The
                    // edit field therefore starts empty rather than holding the placeholder.
                    if (TextUtils.isEmpty(bean.meno))
                        tv_remarks.text = "无"
                    else
                        tv_remarks.text = bean.meno
                    et_remarks.setText(bean.meno)
                    // Only 0 to 3 match a button. Any other value leaves the group and touristType
                    // as they were.
                    if (bean.touristType == 0){
                        rg_state_type.check(R.id.rb_type_deal)
                    }
                    if (bean.touristType == 1){
                        rg_state_type.check(R.id.rb_type_wish)
                    }
                    if (bean.touristType == 2){
                        rg_state_type.check(R.id.rb_type_have)
                    }
                    if (bean.touristType == 3){
                        rg_state_type.check(R.id.rb_type_adjust)
                    }
                    et_adjust.setText(bean.rejectionReasons)
                    et_dingjin.setText(bean.advanceEarnest)
                    tv_time.text = bean.advanceTime
                    et_chubuyusuan.setText(bean.preliminaryBudget)
                    et_real_money.setText(bean.actualConsumption)
                    et_want.setText(bean.explain)
                    tv_operation_person.text = bean.operaPhone
                    // The button shows only while the record is unsynced. A reload after a
                    // successful transfer hides it once the server reports the record as synced.
                    if (!bean.isSyncOrder)
                        btn_move_order.visibility = View.VISIBLE
                    else
                        btn_move_order.visibility = View.GONE
                },
                { e: Throwable -> Toast.makeText(this, ExceptionHandle.handleException(e), Toast.LENGTH_SHORT).show() }
            )

    }

    /**
     * 编辑
     */
    private fun editTouristStatus(){
        // Values are read from the views at call time, and Id again relies on the "ID" extra being
        // present.
        MainRetrofit.apiService.editTouristStatus(
            OperaId = SpUtils.getString(this,"userId",""),
            TouristType = touristType,
            Id = id!!,
            Explain = et_want.text.toString(),
            AdvanceEarnest = et_dingjin.text.toString(),
            AdvanceTime = tv_time.text.toString(),
            PreliminaryBudget = et_chubuyusuan.text.toString(),
            ActualConsumption = et_real_money.text.toString(),
            RejectionReasons = et_adjust.text.toString(),
            Meno = et_remarks.text.toString()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose<MessageCommonBean>(this.bindToLifecycle<MessageCommonBean>())
            .subscribe(
                {bean: MessageCommonBean ->
                    val messageBean = bean.message
                    // Only code 200 gives feedback. Other codes end silently, while request or
                    // parse failures reach the error toast below.
                    if (messageBean.code == 200){
                        Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show()

                    }
                },
                { e: Throwable -> Toast.makeText(this, ExceptionHandle.handleException(e), Toast.LENGTH_SHORT).show() }
            )
    }

}
