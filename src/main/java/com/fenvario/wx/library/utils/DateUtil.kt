/*
 * Date helpers: one formats a Date with a pattern, and the others build a jzxiang TimePickerDialog
 * with Chinese labels for cancel, confirm and the date units. Each factory wraps the dialog's
 * callback so the caller receives the chosen milliseconds as a Date. The factories differ only in
 * their default selectable window, measured in multiples of MAX_MILL around the current time, and
 * in the last one's hour and minute labels. Every default is read from the clock when the call is
 * made, so a dialog's bounds reflect the moment it was built, not the moment it is shown.
 */
package com.fenvario.wx.library.utils

import com.jzxiang.pickerview.TimePickerDialog
import com.jzxiang.pickerview.data.Type
import com.jzxiang.pickerview.listener.OnDateSetListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/********************************************************************************
* 日期工具类
*********************************************************************************/

const val MAX_MILL = 1000L * 60 * 60 * 24 * 365 * 10

/**
 * Date has no toString(String) member, so this extension is not shadowed by Date.toString() and is
 * what a call with a pattern argument resolves to.
 */
fun Date.toString(format: String): String {
    // A fresh SimpleDateFormat in the device's default locale is built on each call, so no
    // formatter state is shared between calls or threads.
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

/**
 * 创建时间选择器
 * @param title 标题
 * @param minMill 最小时间
 * @param maxMill 最大时间
 * @param type 使用到的时间单位，具体值请见 [Type]
 * @param currentDate 默认选择的时间
 * @param callback 回调函数，只会提供 [Date] 类型，需要转换成其他类型请使用 [Date] 的扩展函数 [Date.toString]
 * @return [TimePickerDialog]
 */
fun createTimePicker(
        title: String,
        minMill: Long = System.currentTimeMillis(),
        maxMill: Long = System.currentTimeMillis() + MAX_MILL,
        type: Type = Type.YEAR_MONTH_DAY,
        currentDate: Long = System.currentTimeMillis(),
        callback: (Date) -> Unit
): TimePickerDialog =
        TimePickerDialog.Builder()
                .setCallBack(OnDateSetListener { _, millSeconds -> callback(Date(millSeconds)) })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCurrentMillseconds(currentDate)
                .setMinMillseconds(minMill)
                .setMaxMillseconds(maxMill)
                .setType(type)
                .build()
/**
 * Past-only window: by default it runs from MAX_MILL before now up to now, with now preselected.
 * MAX_MILL is 1000·60·60·24·365·10 = 315,360,000,000 ms, ten 365-day years with leap days ignored.
 */
fun createTimePicker1(
        title: String,
        minMill: Long = System.currentTimeMillis() - MAX_MILL,
        maxMill: Long = System.currentTimeMillis(),
        type: Type = Type.YEAR_MONTH_DAY,
        currentDate: Long = System.currentTimeMillis(),
        callback: (Date) -> Unit
): TimePickerDialog =
        TimePickerDialog.Builder()
                .setCallBack(OnDateSetListener { _, millSeconds -> callback(Date(millSeconds)) })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCurrentMillseconds(currentDate)
                .setMinMillseconds(minMill)
                .setMaxMillseconds(maxMill)
                .setType(type)
                .build()
/**
 * Symmetric window of MAX_MILL on each side of now, so about twenty years can be chosen in total.
 */
fun createTimePicker2(
        title: String,
        minMill: Long = System.currentTimeMillis() - MAX_MILL,
        maxMill: Long = System.currentTimeMillis() + MAX_MILL,
        type: Type = Type.YEAR_MONTH_DAY,
        currentDate: Long = System.currentTimeMillis(),
        callback: (Date) -> Unit
): TimePickerDialog =
        TimePickerDialog.Builder()
                .setCallBack(OnDateSetListener { _, millSeconds -> callback(Date(millSeconds)) })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCurrentMillseconds(currentDate)
                .setMinMillseconds(minMill)
                .setMaxMillseconds(maxMill)
                .setType(type)
                .build()

/**
 * Reaches MAX_MILL * 7 = 2,207,520,000,000 ms (about seventy 365-day years) into the past and ten
 * years ahead; the product stays far inside Long range.
 */
fun createTimePicker3(
        title: String,
        minMill: Long = System.currentTimeMillis() - MAX_MILL * 7,
        maxMill: Long = System.currentTimeMillis() + MAX_MILL,
        type: Type = Type.YEAR_MONTH_DAY,
        currentDate: Long = System.currentTimeMillis(),
        callback: (Date) -> Unit
): TimePickerDialog =
        TimePickerDialog.Builder()
                .setCallBack(OnDateSetListener { _, millSeconds -> callback(Date(millSeconds)) })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCurrentMillseconds(currentDate)
                .setMinMillseconds(minMill)
                .setMaxMillseconds(maxMill)
                .setType(type)
                .build()
/**
 * Defaults to Type.ALL and also sets hour and minute labels, so the returned Date can carry a time
 * of day and not only a calendar date.
 */
fun createTimePicker4(
        title: String,
        minMill: Long = System.currentTimeMillis() - MAX_MILL,
        maxMill: Long = System.currentTimeMillis()+ MAX_MILL,
        type: Type = Type.ALL,
        currentDate: Long = System.currentTimeMillis(),
        callback: (Date) -> Unit
): TimePickerDialog =
        TimePickerDialog.Builder()
                .setCallBack(OnDateSetListener { _, millseconds -> callback(Date(millseconds))})
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCurrentMillseconds(currentDate)
                .setMinMillseconds(minMill)
                .setMaxMillseconds(maxMill)
                .setType(type)
                .build()
