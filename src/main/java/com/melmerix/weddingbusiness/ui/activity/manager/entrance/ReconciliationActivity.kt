/*
 * Shows a month-by-month billing statement: a horizontal strip of year-month entries from
 * DateUtil.getMonths picks a month, and the vertical list and summary fields show that month's
 * records from getReconciliationList. initView fills the strip, selects position 12 and loads that
 * entry. Each later tap repeats the same steps for the tapped entry: parse it, label it, then load
 * it. Every request sends the facilitator id read from SpUtils under "facilitatorId", or an empty
 * string when none is stored.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.ReconciliationAdapter
import com.melmerix.weddingbusiness.adapter.ReconciliationDateAdapter
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.utils.DateUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_reconciliation.*

class ReconciliationActivity:BaseActivity(){
    // Holds the records of the selected month; each load replaces them as a whole and never
    // appends.
    private val mAdapter: ReconciliationAdapter by lazy { ReconciliationAdapter() }
    // Backs the month strip; its data entries are the exact month strings sent to the server.
    private val mDateAdapter: ReconciliationDateAdapter by lazy { ReconciliationDateAdapter() }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        val layoutManager = LinearLayoutManager(this)
        rv_reconciliation.layoutManager = layoutManager
        rv_reconciliation.adapter = mAdapter

        val dateLayoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        rv_date.layoutManager = dateLayoutManager
        rv_date.adapter = mDateAdapter

        img_back.setOnClickListener {
            finish()
        }

        val dateList = DateUtil.getMonths(12,12)

        mDateAdapter.setNewData(dateList)
        // Position 12 is both the highlighted default and the entry loaded at the end of initView,
        // so the two must stay in step.
        mDateAdapter.setDefSelect(12)
        // Entries are "year-month"; split them to show the billing period of that month
        val date  = mDateAdapter.data[12]
        val i = date.indexOf("-")
        val year = date.substring(0,i)
        // month is everything after the first dash. The label runs from day 01 to the last day
        // DateUtil.getMonthOfDay returns for that year and month. An entry with no dash gives
        // indexOf -1, and substring then throws.
        val month = date.substring(year.length + 1, date.length)
        val lastDay = DateUtil.getMonthOfDay(year.toInt(),month.toInt())
        tv_date_month.text = "入账周期：${month}.01-$month.$lastDay"
        // Scrolls the strip so the default entry is visible rather than the start of the list.
        mDateAdapter.moveToPosition(dateLayoutManager,rv_date,12)

        mDateAdapter.setOnItemClickListener { _, _, position ->
            mDateAdapter.setDefSelect(position)

            val date  = mDateAdapter.data[position]
            val i = date.indexOf("-")
            val year = date.substring(0,i)
            val month = mDateAdapter.data[position]
            // Same split as the default label; the full entry, not monthStr, is what the request
            // receives.
            val monthStr = month.substring(year.length +1, mDateAdapter.data[position].length)
            val lastDay = DateUtil.getMonthOfDay(year.toInt(),monthStr.toInt())
            tv_date_month.text = "入账周期：${monthStr}.01-$monthStr.$lastDay"
            // The label changes at once on tap, before the new month's data arrives.
            getReconciliationList(mDateAdapter.data[position])
        }
        getReconciliationList(mDateAdapter.data[12])

    }

    private fun getReconciliationList(month:String){

        // The call runs on the io scheduler and its results are observed on the main thread, so
        // the views can be set directly.
        MainRetrofit.apiService
                .getReconciliationList(month,SpUtils.getString(this,"facilitatorId",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { t ->
                            if(t.message.code == 200){
                                // Only code 200 updates the views; any other code leaves on screen
                                // whatever the previous load displayed.
                                tv_total_num.text = "本月账单明细共${t.getiTotalCount()}笔"
                                tv_plant_money.text = t.getPTMoney()
                                tv_total_money.text = t.getKHMoney()
                                tv_rate.text = "${t.proportion}%"
                                mAdapter.setNewData(t.data)
                            }

                        },
                        {
                            e ->
                            tv_total_num.text = ""
                            tv_plant_money.text = ""
                            tv_total_money.text = ""
                            tv_rate.text = ""
                            // On error every summary field is blanked and the list is emptied, so
                            // another month's figures are not left showing.
                            mAdapter.setNewData(null)
                            Toast.makeText(this@ReconciliationActivity, "网络请求错误", Toast.LENGTH_SHORT).show()

                        }

                )
    }

    override fun getLayoutId(): Int = R.layout.activity_reconciliation

}
