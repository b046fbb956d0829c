/*
 * Shows a list of items, each carrying a code, under a header that displays a points balance and
 * has a redeem button. initView builds the adapter and header and wires the clicks, then calls
 * getSourceList once to fetch the balance and the rows. Tapping a row opens a screen chosen by
 * that row's code. The redeem button calls recharge, which sends an exchange request and reports
 * the outcome in a toast. Both requests take their ids from SpUtils preferences and use the
 * ApiService cached in ImMainRetrofit.mApiMap.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.GiveSourceAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.model.GiveSourceBean
import com.melmerix.weddingbusiness.model.ResultMessage
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyCaseActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyDynamicActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.NewCustomersActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.OldCustomersActivity
import com.melmerix.weddingbusiness.ui.activity.other.AddressBookFuncActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_give_source.*
import kotlinx.android.synthetic.main.item_give_source_head.view.*
import org.jetbrains.anko.startActivity

class GiveSourceActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_give_source

    /**
     * Assigned in initView before getSourceList or the click listener can use it, so every later
     * access sees the initialized adapter.
     */
    private lateinit var mAdapter: GiveSourceAdapter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "赠送客源"
        findViewById<TextView>(R.id.btn_func).text = "记录"
        back.setOnClickListener { finish() }

        mAdapter = GiveSourceAdapter()
        // The header is inflated without a parent. It holds the redeem and score-detail buttons
        // and the score TextView, which is kept in a local and passed to getSourceList so the
        // response can write the balance into it.
        val headView = LayoutInflater.from(this).inflate(R.layout.item_give_source_head, null)
        headView.tv_recharge.setOnClickListener { recharge() }
        headView.btn_score_detail.setOnClickListener {
            startActivity<ScoreDetailActivity>()
        }
        val score = headView.findViewById<TextView>(R.id.tv_score)
        mAdapter.addHeaderView(headView)

        rv_score_get.layoutManager = LinearLayoutManager(this)
        mAdapter.setEmptyView(R.layout.layout_empty_view, rv_score_get)
        rv_score_get.adapter = mAdapter
        // This runs only after the adapter is attached, so setNewData in the callback updates the
        // visible list. It runs once per initView, and nothing here reloads the list or the
        // balance later.
        getSourceList(score)
        btn_func.setOnClickListener {
            startActivity<GiveSourceRecordActivity>()
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val code = mAdapter.data[position].code
            // The row's code picks the target screen. For example, a row whose code is "FBAL"
            // opens MyCaseActivity. A code outside the five listed matches no branch, so tapping
            // that row does nothing.
            when (code) {
                "TJSJ" -> startActivity<AddressBookFuncActivity>()
                "FBDT" -> startActivity<MyDynamicActivity>()
                "FBAL" -> startActivity<MyCaseActivity>()
                "XKQF" -> startActivity<NewCustomersActivity>()
                "LKQF" -> startActivity<OldCustomersActivity>()
            }
        }
    }

    private fun getSourceList(score: TextView) {
        // Reuse the cached service instance, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        // Each preference value falls back to an empty string if it was never stored, and the
        // request is sent with whatever values are read.
        service.getGiveNumList(SpUtils.getString(this, "identity", ""), "0", SpUtils.getString(this, "facilitatorId",""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle<GiveSourceBean>())
            .subscribe({
                // Any code other than 200 is dropped silently, so the header score and the list
                // keep their previous contents.
                if (it.message.code == 200) {
                    score.text = it.result.points.toString()
                    mAdapter.setNewData(it.result.data)
                }
            }, {
                Toast.makeText(this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show()
            })
    }

    private fun recharge() {
        // Reuse the cached service instance, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
            ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                ImMainRetrofit.mApiMap[ApiService::class] = this
            }
        service.exchangePoints(SpUtils.getString(this, "facilitatorId",""), SpUtils.getString(this, "userId",""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle<ResultMessage>())
            .subscribe({
                // Here message.code is compared with the string "200", whereas getSourceList
                // compares with the integer 200. For any other code, the server's inform text is
                // shown instead.
                if (it.message.code == "200") {
                    Toast.makeText(this, "兑换成功", Toast.LENGTH_SHORT).show()
                }else
                    Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()
            }, {
                Toast.makeText(this, "兑换失败，请稍后重试", Toast.LENGTH_SHORT).show()
            })
    }
}
