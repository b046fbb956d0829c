/*
 * Collects one process step (a start time, an end time and a description) and hands it back to
 * whoever opened the screen. Intent extras prefill the fields, the hour-minute pickers write their
 * choice into the time buttons, and save validates everything. On success, save builds an
 * AddProcessBean, posts it on the default EventBus and closes the screen. A subscriber must be
 * registered with EventBus to receive the bean.
 */
package com.melmerix.weddingbusiness.ui.activity.other

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.AddProcessBean
import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import kotlinx.android.synthetic.main.activity_add_process.*
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AddProcessActivity : BaseActivity() {

    /**
     * Shared by both pickers; it turns the picked milliseconds into text such as "09:05" in the
     * device's default time zone.
     */
    private val format = SimpleDateFormat("HH:mm", Locale.CHINA)

    override fun getLayoutId(): Int {
        return R.layout.activity_add_process
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tv_title.text = "添加流程"
        btn_func.text = "模板"

        // The value is read as a non-null String, so a missing extra throws here. The caller must
        // pass all three extras, using an empty string for "no value".
        if (intent.getStringExtra("startTime").length > 0) {
            btn_start_time.text = intent.getStringExtra("startTime")
        }

        if (intent.getStringExtra("endTime").length > 0) {
            btn_end_time.text = intent.getStringExtra("endTime")
        }

        if (intent.getStringExtra("des").length > 0) {
            et_des.setText(intent.getStringExtra("des"))
        }

        btn_start_time.setOnClickListener { chooseTimeDialog(btn_start_time, "开始时间") }

        btn_end_time.setOnClickListener { chooseTimeDialog(btn_end_time, "结束时间") }

        // Checks run in a fixed order, and the first empty field shows a toast and stops, so
        // nothing is posted until all three fields are filled.
        btn_save.setOnClickListener {
            if (btn_start_time.text.toString().isEmpty()) {
                Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show()
            } else if (btn_end_time.text.toString().isEmpty()) {
                Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show()
            } else if (et_des.text.toString().isEmpty()) {
                Toast.makeText(this, "请输入此时间段流程内容", Toast.LENGTH_SHORT).show()
            } else {
                var addProcessBean = AddProcessBean()
                addProcessBean.startTime = btn_start_time.text.toString()
                addProcessBean.endTime = btn_end_time.text.toString()
                addProcessBean.des = et_des.text.toString()
                // Posting happens before finish so the result is sent while the screen is still
                // alive.
                EventBus.getDefault().post(addProcessBean)
                finish()
            }
        }

        back.setOnClickListener {
            finish()
        }
    }

    /**
     * One method serves both buttons: the callback writes the formatted time into whichever
     * TextView was passed, and save later reads that text.
     */
    private fun chooseTimeDialog(textView: TextView, title: String) {
        val timePickerDialog = TimePickerDialog.Builder()
            .setCallBack { timePickerView, millseconds ->
                textView.text =
                    format.format(Date(millseconds))
            }
            .setCancelStringId("取消")
            .setSureStringId("确定")
            .setTitleStringId(title)
            .setHourText("时")
            .setMinuteText("分")
            .setThemeColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setType(Type.HOURS_MINS)
            .setWheelItemTextNormalColor(
                ContextCompat.getColor(
                    this,
                    R.color.timetimepicker_default_text_color
                )
            )
            .setWheelItemTextSelectorColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            .build()
        timePickerDialog.show(supportFragmentManager, "hour_min")
    }
}
