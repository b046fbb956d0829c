/*
 * Loads merchants from one POST endpoint and shows the reply in three lists: data in rv_content,
 * hqData in rv_hq and hsData in rv_hs, each backed by its own PartnerHotelAdapter. onCreate reads
 * type, tag, area id and the common flag from the intent, and closes the screen when type is
 * missing. initView then wires search, the buttons and the adapters, and starts the first load.
 * refresh and search reset the search term and go through requestNet, whose reply mCallback puts
 * into all three adapters. Tapping a row toggles its selection, and confirm posts every selected
 * item from the three lists on EventBus together with the tag.
 */
package com.melmerix.weddingbusiness.ui.activity.partner

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckedTextView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.changeIME
import com.fenvario.wx.library.utils.ifEmpty
import com.fenvario.wx.library.utils.isGone
import com.fenvario.wx.library.utils.setVisibility
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.PartnerHotelAdapter
import com.melmerix.weddingbusiness.event.PartnerHotelEvent
import com.melmerix.weddingbusiness.model.NewHotelBean
import com.melmerix.weddingbusiness.utils.NetCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import org.greenrobot.eventbus.EventBus

/**
 * Open it through start or startActivity, since onCreate finishes at once when EXTRA_TYPE is
 * absent or empty.
 */
class PartnerHotelListActivity : BaseActivity() {

    /**
     * Adapter for rv_content. It is lateinit and assigned inside initView, so nothing may touch it
     * before initView has run.
     */
    private lateinit var mAdapter: PartnerHotelAdapter
    /**
     * True after a select-all tap has selected everything. Each tap flips it and applies the new
     * value to all three adapters.
     */
    private var mSelect = false
    /**
     * Sent as the Name parameter when not empty. search sets it and refresh clears it, and the
     * text watcher reads it to notice that the box was cleared after a search.
     */
    private var mCurrentSearch = ""
    /**
     * Either a full http URL or a path that requestNet appends to the API root. It is also used as
     * the request tag.
     */
    private var mCurrentUrl = URL_COMMISSION
    /**
     * Reset to 1 by refresh and search. Stepped back on a failed request but never left below 1.
     */
    private var pageIndex = 1
    /**
     * Sent as AreaID on every request.
     */
    private var mAreaID = ""
    /**
     * Only checked for emptiness in onCreate.
     */
    private var mType = ""
    /**
     * Returned unchanged inside PartnerHotelEvent when the user confirms.
     */
    private var mTag = ""

    override fun getLayoutId(): Int {
        return R.layout.act_partner_merchant_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从intent获取参数
        val intent = intent
        intent.getStringExtra(EXTRA_TYPE)?.let {
            mType = it
        }
        // A missing type ends the screen before initView runs, so no request is sent.
        if (mType.isEmpty()) {
            finish()
            return
        }
        intent.getStringExtra(EXTRA_TAG)?.let {
            mTag = it
        }
        intent.getStringExtra(EXTRA_AREA_ID)?.let {
            mAreaID = it
        }
        // Defaults to true when the extra is absent. It decides the title and, in requestNet, the
        // CommissionType.
        isNormal = intent.getBooleanExtra(EXTRA_IS_COMMON, true)
        mCurrentUrl =
            if (isNormal) {
                URL_COMMISSION
            } else {
                URL_COMMISSION
            }

        // Creates mAdapter and fires the first request. mAdapter2 and mAdapter3 are created lazily
        // the first time initView touches them.
        initView(isNormal)

        // 初始化 rv_hq 和 rv_hs 列表
        val layoutManager = LinearLayoutManager(this)
        val layoutManager2 = LinearLayoutManager(this)
        // rv_hq shows mAdapter2 and rv_hs shows mAdapter3; mCallback fills them from hqData and
        // hsData.
        findViewById<RecyclerView>(R.id.rv_hq).run {
            this.layoutManager = layoutManager
            adapter = mAdapter2
        }
        findViewById<RecyclerView>(R.id.rv_hs).run {
            this.layoutManager = layoutManager2
            adapter = mAdapter3
        }
        // Only taps on the avatar open the detail page; a tap on the row itself toggles selection,
        // as set up in initView. A null name is passed as an empty string.
        mAdapter2.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_avatar) {
                val item = adapter.getItem(position) as NewHotelBean.DataBean?
                if (item != null) {
                    PartnerHotelInfoActivity.start(this, item.id, item.name ?: "")
                }
            }
        }
        mAdapter3.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_avatar) {
                val item = adapter.getItem(position) as NewHotelBean.DataBean?
                if (item != null) {
                    PartnerHotelInfoActivity.start(this, item.id, item.name ?: "")
                }
            }
        }
    }

    /**
     * Read on every request to pick the CommissionType.
     */
    private var isNormal: Boolean = true

    /**
     * Recomputed in each requestNet call: "2" when isNormal, "1" otherwise.
     */
    private var commissionType = ""

    companion object {
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_AREA_ID = "extra_area_id"
        private const val EXTRA_TAG = "extra_tag"
        private const val EXTRA_IS_COMMON = "extra_is_com"

        /**
         * Not an http URL, so requestNet prefixes it with the API root.
         */
        private const val URL_COMMISSION = "HQOAApi/GetCommissionMerchant"

        /**
         * Builds the intent from the fragment's context, so the fragment must be attached when
         * this is called.
         */
        fun start(
            fragment: Fragment,
            type: String,
            isCommon: Boolean,
            areaId: String,
            tag: String
        ) {
            val intent = Intent(fragment.requireContext(), PartnerHotelListActivity::class.java)
            intent.putExtra(EXTRA_IS_COMMON, isCommon)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_AREA_ID, areaId)
            intent.putExtra(EXTRA_TAG, tag)
            fragment.startActivity(intent)
        }

        /**
         * Same as start but from an activity; tag defaults to an empty string.
         */
        fun startActivity(
            activity: BaseActivity,
            type: String,
            isCommon: Boolean,
            areaId: String,
            tag: String = ""
        ) {
            val intent = Intent(activity, PartnerHotelListActivity::class.java)
            intent.putExtra(EXTRA_IS_COMMON, isCommon)
            intent.putExtra(EXTRA_TYPE, type)
            intent.putExtra(EXTRA_AREA_ID, areaId)
            intent.putExtra(EXTRA_TAG, tag)
            activity.startActivity(intent)
        }
    }

    private fun initView(isNormal: Boolean) {
        findViewById<AppCompatTextView>(R.id.tv_title).text =
            if (isNormal) "普通商户列表" else "返佣商户列表"

        val editText = findViewById<AppCompatEditText>(R.id.et_search)
        // The IME search key runs search. Returning false leaves the default editor-action
        // handling in place.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            false
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box after a search reloads the unfiltered list, because search then
                // reads empty text. Clearing it when no search was active does nothing.
                if (s.isNullOrEmpty() && mCurrentSearch.isNotEmpty()) {
                    search()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        val listener = View.OnClickListener {
            when (it.id) {
                R.id.btn_back -> {
                    finish()
                }
                R.id.btn_confirm -> {
                    // Collects the selections of rv_content, rv_hq and rv_hs in that order.
                    val data = ArrayList<NewHotelBean.DataBean>()
                    val selectedItems = mAdapter.selectedItems()
                    val selectedItems2 = mAdapter2.selectedItems()
                    val selectedItems3 = mAdapter3.selectedItems()
                    data.addAll(selectedItems)
                    data.addAll(selectedItems2)
                    data.addAll(selectedItems3)
                    if (data.isEmpty()) {
                        Toast.makeText(this, "未选中任何项", Toast.LENGTH_SHORT).show()
                    } else {
                        EventBus.getDefault().post(PartnerHotelEvent(mTag, data))
                        finish()
                    }
                }
                R.id.tv_select_all -> {
                    val adapter = mAdapter
                    val adapter2 = mAdapter2
                    val adapter3 = mAdapter3
                    // With all three lists empty the tap is ignored and mSelect keeps its value.
                    if (adapter.data.isEmpty() && adapter2.data.isEmpty() && adapter3.data.isEmpty()) {
                        return@OnClickListener
                    }
                    // The label names the next action. Example: with mSelect false the label
                    // becomes "全不选", every adapter gets changeSelectState(true), and mSelect
                    // becomes true.
                    if (!mSelect) {
                        findViewById<AppCompatTextView>(R.id.tv_select_all).text = "全不选"
                    } else {
                        findViewById<AppCompatTextView>(R.id.tv_select_all).text = "全选"
                    }
                    adapter.changeSelectState(!mSelect)
                    adapter2.changeSelectState(!mSelect)
                    adapter3.changeSelectState(!mSelect)
                    mSelect = !mSelect
                }
            }
        }
        findViewById<AppCompatImageButton>(R.id.btn_back).setOnClickListener(listener)
        findViewById<AppCompatTextView>(R.id.tv_select_all).let {
            it.isSelected = isNormal
            it.setOnClickListener(listener)
        }
        findViewById<AppCompatButton>(R.id.btn_confirm).let {
            it.isSelected = isNormal
            it.setOnClickListener(listener)
        }

        findViewById<RecyclerView>(R.id.rv_content).run {
            layoutManager = LinearLayoutManager(this@run.context)
            val divider = DividerItemDecoration(this@run.context, DividerItemDecoration.VERTICAL)
            divider.setDrawable(
                ContextCompat.getDrawable(
                    this@run.context,
                    R.drawable.ic_divider_1_ver
                ) ?: throw NullPointerException()
            )
            addItemDecoration(divider)
            mAdapter = PartnerHotelAdapter()
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.iv_avatar) {
                    val item = adapter.getItem(position) as NewHotelBean.DataBean?
                    if (item != null) {
                        PartnerHotelInfoActivity.start(this@PartnerHotelListActivity,item.id,item.name?:"")
                    }
                }
            }
            // Reuses the loading dialog layout as the empty view, stretched to fill the list with
            // its background removed. Inflating against the list without attaching it gives it
            // non-null layoutParams.
            val inflate = layoutInflater.inflate(R.layout.dialog_loading, this, false)
            inflate.findViewById<View>(R.id.ll_content_parent).background = null
            inflate.layoutParams = inflate.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            val emptyImg = inflate.findViewById<View>(R.id.iv_state)
            val emptyTv = inflate.findViewById<TextView>(R.id.tv_state)
            val loadingView = inflate.findViewById<View>(R.id.pb_loading)
            // Retries only while the spinner is hidden, which is the case once mCallback has shown
            // the empty state. This keeps a tap during loading from sending a second request.
            inflate.setOnClickListener {
                if (loadingView.isGone) {
                    loadingView.setVisibility(true)
                    emptyImg.setVisibility(false)
                    emptyTv.text = "请稍等…"
                    refresh()
                }
            }
            mAdapter.setEmptyView(inflate)
            // Flips the item's flag and updates only the visible check view, without notifying the
            // adapter.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                (adapter.getItem(position) as NewHotelBean.DataBean?)?.let {
                    it.isSelected = !it.isSelected
                    view.findViewById<CheckedTextView>(R.id.tv_check_state)?.isChecked = it.isSelected
                }
            }
            adapter = mAdapter
        }
        mAdapter2.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as NewHotelBean.DataBean?)?.let {
                it.isSelected = !it.isSelected
                view.findViewById<CheckedTextView>(R.id.tv_check_state)?.isChecked = it.isSelected
            }
        }
        mAdapter3.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as NewHotelBean.DataBean?)?.let {
                it.isSelected = !it.isSelected
                view.findViewById<CheckedTextView>(R.id.tv_check_state)?.isChecked = it.isSelected
            }
        }
        // First load for the screen.
        refresh()
    }

    /**
     * Lazy, so these exist when initView uses them before onCreate binds them to rv_hq and rv_hs.
     */
    private val mAdapter2 by lazy { PartnerHotelAdapter() }
    private val mAdapter3 by lazy { PartnerHotelAdapter() }
    /**
     * Clears the search term, so a retry from the empty view drops any filter even though the edit
     * text keeps its text.
     */
    private fun refresh() {
        pageIndex = 1
        mCurrentSearch = ""
        requestNet()
    }

    private fun search() {
        pageIndex = 1
        // Null text is treated as an empty term.
        mCurrentSearch = findViewById<AppCompatEditText>(R.id.et_search).text?.toString() ?: ""
        // Hides the keyboard only when there is something to search for.
        if (mCurrentSearch.isNotEmpty()) {
            findViewById<AppCompatEditText>(R.id.et_search).changeIME(false)
        }
        requestNet()
    }

    private fun requestNet() {
        if (isNormal) {
            commissionType = "2"
        } else {
            commissionType = "1"
        }
        // A flat array of key, value pairs. Example: normal mode with no search gives AreaID, id,
        // CommissionType, 2, PageIndex, 1, PageCount, 20, which is 8 entries or 4 pairs.
        val params = if (mCurrentSearch.isEmpty()) {
            arrayOf("AreaID", mAreaID,"CommissionType", commissionType, "PageIndex",  "1", "PageCount", "20")
        } else {
            arrayOf("AreaID", mAreaID, "CommissionType", commissionType,"Name", mCurrentSearch,  "PageIndex","1", "PageCount", "20")
        }
        // 相对地址拼接到接口根地址
        val request = if (mCurrentUrl.startsWith("http")) {
            OkGo.post<NewHotelBean>(mCurrentUrl)
        } else {
            OkGo.post<NewHotelBean>("http://203.0.113.10:52373/api/$mCurrentUrl")
        }
        // Tags the request with the path, so OkGo can cancel requests to this endpoint by tag.
        request.tag(mCurrentUrl)
        // An odd length would make params[i + 1] run past the end in the pair loop below.
        if (params.size % 2 != 0) {
            throw IllegalArgumentException("params length must remainder 2")
        }
        // 参数按 key、value 成对传入
        for (i in params.indices step 2) {
            request.params(params[i], params[i + 1])
        }
        request.execute(
            NetCallback(false, supportFragmentManager, NewHotelBean::class.java, call = mCallback)
        )
    }

    /**
     * Runs with the network result. On success it loads all three adapters, and on failure it
     * steps pageIndex back. In both cases the empty view of rv_content is switched from loading to
     * its empty state.
     */
    private val mCallback = { success: Boolean, response: Response<NewHotelBean> ->
        if (success) {
            val body = response.body()
            // A missing message or a code other than 200 shows a toast, but the lists are still
            // replaced. Example: code 500 toasts its inform text, then loads data, hqData and
            // hsData as usual.
            if (body?.message == null || body.message.code != 200) {
                Toast.makeText(this, body.message?.inform ?: "失败", Toast.LENGTH_SHORT)
                    .show()
            }
            mAdapter.setNewData(body.data)
            mAdapter2.setNewData(body.hqData)
            mAdapter3.setNewData(body.hsData)
        } else {
            // Example: at 1 a failure gives 0, which is reset to 1.
            if (--pageIndex < 1) {
                pageIndex = 1
            }
        }
        val mRv = findViewById<RecyclerView>(R.id.rv_content)
        with(mAdapter) {
            if (!data.isEmpty()) {
                return@with
            }
            // Shows the state image with the server's inform text, or "暂无数据" when that is empty,
            // and hides the spinner. Hiding the spinner is what lets the empty-view tap retry.
            emptyView.run {
                findViewById<View>(R.id.iv_state).setVisibility(true)
                findViewById<TextView>(R.id.tv_state).run {
                    text = ifEmpty(response.body()?.message?.inform, "暂无数据")
                }
                findViewById<View>(R.id.pb_loading).setVisibility(false)
            }
        }
    }


}
