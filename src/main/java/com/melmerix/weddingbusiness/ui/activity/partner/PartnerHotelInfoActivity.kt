/*
 * Shows a hotel's banquet halls, fetched by a facilitator id passed in the launching intent.
 * onCreate turns away a missing id, builds the views, then posts a detail request. A good response
 * becomes one tab per hall, and each tab carries its hall data as its tag. Selecting a tab pushes
 * that hall's items into the horizontal list and fills the table-count and service-fee text. A
 * failed or empty response closes the screen with a toast.
 */
package com.melmerix.weddingbusiness.ui.activity.partner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.ifEmpty
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.PartnerHotelInfoAdapter
import com.melmerix.weddingbusiness.model.HotelDetailBean
import com.melmerix.weddingbusiness.utils.NetCallback
import com.google.android.material.tabs.TabLayout
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

/**
 * 酒店详情
 */
class PartnerHotelInfoActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.act_partner_merchant_info

    /**
     * Facilitator id from the intent; it is set in onCreate before requestDetail reads it.
     */
    private var mID = ""
    /**
     * Nullable so onDestroy can drop it; after that, the ?. call in changeData does nothing.
     */
    private var mAdapter: PartnerHotelInfoAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getStringExtra(EXTRA_ID) ?: ""
        // With no id nothing is built or requested, and the activity closes at once.
        if (id.isEmpty()) {
            finish()
            return
        }
        mID = id
        initView()
        requestDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdapter = null
    }

    private fun initView() {
        findViewById<AppCompatTextView>(R.id.tv_title).text =
            ifEmpty(intent.getStringExtra(EXTRA_TITLE), "???")
        val ibClose = findViewById<AppCompatImageButton>(R.id.ib_close)
        ibClose.setOnClickListener {
            finish()
        }

        val recyclerView = findViewById<RecyclerView>(R.id.rv_content)
        val context = recyclerView.context
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val itemDecoration = DividerItemDecoration(context, RecyclerView.HORIZONTAL)
        val decorationDrawable = ContextCompat.getDrawable(context, R.drawable.ic_divider_transparency_16_hor)
        // The divider drawable is assumed to exist; if getDrawable returned null, the !! would
        // throw here.
        itemDecoration.setDrawable(decorationDrawable!!)
        recyclerView.addItemDecoration(itemDecoration)
        val adapter = PartnerHotelInfoAdapter()
        recyclerView.adapter = adapter
        // The empty layout shows while the adapter holds no items, for example before any tab has
        // been chosen.
        adapter.setEmptyView(R.layout.view_partner_hotel_empty, recyclerView)
        mAdapter = adapter

        // 宴会厅信息
        val tabLayout = findViewById<TabLayout>(R.id.tb_tabs)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tag = tab.tag
                // Only tabs built in initData carry a ContentData tag, and any other tab is
                // ignored. Reselecting a tab does nothing, so the shown data changes only on a new
                // selection.
                if (tag is HotelDetailBean.ContentData) {
                    changeData(tag)
                }
            }
        })
    }

    private fun changeData(item: HotelDetailBean.ContentData) {
        mAdapter?.setNewData(item.Data)
        findViewById<AppCompatTextView>(R.id.tv_table_min_count).text =
            getString(R.string.partner_hotel_table_count, item.MinTableNumber)
        findViewById<AppCompatTextView>(R.id.tv_table_max_count).text =
            getString(R.string.partner_hotel_table_count, item.MaxTableCount)
        // A Proportion that is null, empty or "0" shows the no-fee text. Any other value, such as
        // "10", is put into the fee format string exactly as received.
        findViewById<AppCompatTextView>(R.id.tv_table_service_price).text =
            (item.Proportion.let { pro ->
                if (pro.isNullOrEmpty() || pro == "0") {
                    resources.getString(R.string.partner_hotel_table_service_fee_str_empty)
                } else {
                    resources.getString(R.string.partner_hotel_table_service_fee_str, pro)
                }
            })
    }

    private fun initData(body: HotelDetailBean) {
        val data = body.Data
        // A response with no halls is handled like a failure: the screen closes and a toast
        // explains why.
        if (data.isNullOrEmpty()) {
            finish()
            Toast.makeText(this, "未获取到酒店信息", Toast.LENGTH_SHORT).show()
            return
        }
        val tabLayout = findViewById<TabLayout>(R.id.tb_tabs)
        // Clears tabs from an earlier load so the halls are not added twice.
        tabLayout.removeAllTabs()
        data.forEach {
            tabLayout.addTab(
                tabLayout.newTab().setText(it.BanquetHallName).setTag(it)
            )
        }
        // Makes the first hall the one shown; its data reaches changeData through the tab
        // listener's onTabSelected.
        tabLayout.getTabAt(0)?.select()
    }

    /**
     * 请求数据
     * */
    private fun requestDetail() {
        // Flat name/value pairs: even indices hold names and odd indices hold values. This array
        // therefore holds one parameter, FacilitatorId = mID.
        val params = arrayOf("FacilitatorId", mID)
        // relative paths are resolved against the API base address
        val request = if (URL.startsWith("http")) {
            OkGo.post<HotelDetailBean>(URL)
        } else {
            OkGo.post<HotelDetailBean>("http://203.0.113.10:52373/api/" + URL)
        }
        // Tags the request with the endpoint path, so OkGo can look it up by that tag.
        request.tag(URL)
        // An odd count would leave a name without a value, and the loop below reads params[i + 1].
        if (params.size % 2 != 0) {
            throw IllegalArgumentException("params length must remainder 2")
        }
        // Steps over pairs: at i = 0, params[0] is sent as the name and params[1] as the value.
        for (i in params.indices step 2) {
            request.params(params[i], params[i + 1])
        }
        request.execute(
            NetCallback(
                true,
                supportFragmentManager,
                HotelDetailBean::class.java,
                call = callback@{ success: Boolean, response: Response<HotelDetailBean> ->
                    val body = response.body()
                    val message = body?.Message
                    // Any one of these closes the screen: a failed call, no body, no Message, or a
                    // Message that is not ok. The toast uses the server's Inform text when it has
                    // one, and otherwise a fixed fallback.
                    if (!success || body == null || message == null || !message.isOk) {
                        finish()
                        Toast.makeText(
                            this@PartnerHotelInfoActivity,
                            ifEmpty(message?.Inform, "获取详情失败"),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@callback
                    }

                    initData(body)
                }
            )
        )
    }

    companion object {
        private const val URL = "HQOAApi/GetHoteldetails"

        private const val EXTRA_ID = "extra_phi_id"
        private const val EXTRA_TITLE = "extra_phi_title"

        /**
         * Launches the screen with the facilitator id and the header title. An empty id makes
         * onCreate close the screen again at once.
         */
        fun start(context: Context, id: String, title: String) {
            val intent = Intent(context, PartnerHotelInfoActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_TITLE, title)
            context.startActivity(intent)
        }
    }
}
