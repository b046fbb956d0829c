/*
 * Lets a manager edit order prices: a public unified price, a unified partner price, an optional
 * deposit, and a list of per-shop prices shown as rows under a header in a RecyclerView. initView
 * builds the header and its listeners, then getOrderPriceInfo loads the current values into the
 * header fields and into mShopList, which backs the adapter. Tapping a row's shop button opens
 * SelectShopListActivity with that row's position, and the chosen shop comes back over EventBus to
 * receivedSelectBusinessEvent. Saving joins the rows into one string and posts everything through
 * setOrderPrice, closing the screen on success.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.SetOrderPriceAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.event.SelectBusinessEvent
import com.melmerix.weddingbusiness.model.GetOrderPriceBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 设置接单价格
 */
class SetOrderPriceActivity : BaseActivity() {

    /**
     * List given to the adapter through setNewData; the save handler builds the per-shop string
     * from the takeFacId and takePrice of each entry here.
     */
    private var mShopList: ArrayList<GetOrderPriceBean.DataBean> = ArrayList()
    private lateinit var mAdapter: SetOrderPriceAdapter
    /**
     * Decides on save whether the deposit field's text or "0" is sent; it is set both by the
     * switch click and by the loaded earnest price.
     */
    private var mImgSwitchState = false // 定金按钮开关状态 true开 false关

    override fun getLayoutId(): Int {
        return R.layout.activity_set_order_price
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "设置接单价格"

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        mAdapter = SetOrderPriceAdapter()
        mAdapter.setNewData(mShopList)
        // The header is inflated with no parent and holds the price fields and the add button, so
        // those views are looked up on headView rather than on the activity.
        val headView = LayoutInflater.from(this).inflate(R.layout.item_set_order_price_head, null)
        mAdapter.addHeaderView(headView)
        findViewById<RecyclerView>(R.id.rv_order_price).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_order_price).adapter = mAdapter

        headView.findViewById<TextView>(R.id.btn_add_price).setOnClickListener {
            // Appends an empty row; its shop is filled in later from the shop picker.
            mAdapter.addData(GetOrderPriceBean.DataBean())
        }
        val mUnifiedPrice = headView.findViewById<EditText>(R.id.et_unified_price) // 对外统一报价
        val mShopUnifiedPrice = headView.findViewById<EditText>(R.id.et_shop_unified_price) // 商家统一合作价
        val mIvSwitch = headView.findViewById<ImageView>(R.id.img_switch) // 定金按钮
        val mLlDing = headView.findViewById<LinearLayout>(R.id.ll_ding) // 定金
        val mDingPrice = headView.findViewById<EditText>(R.id.et_ding) // 定金价格
        // i is the row position from the adapter; it is passed on as the "position" extra so the
        // returning event can target the same row.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                com.melmerix.im.R.id.btn_delete -> {
                    mAdapter.remove(i)
                }
                R.id.btn_shop_name -> { // 选择商家
                    val position = i
                    startActivity<SelectShopListActivity>(Pair("position", position))
                }
            }
        }
        // The request is asynchronous; the header fields and switch state are only filled when the
        // response arrives.
        getOrderPriceInfo(mUnifiedPrice, mShopUnifiedPrice, mLlDing, mIvSwitch, mDingPrice)
        // The branch reads the old state before it is flipped, e.g. off shows the deposit row and
        // the open icon, then the state becomes true.
        mIvSwitch.setOnClickListener {
            if (mImgSwitchState) {
                mIvSwitch.setImageResource(R.mipmap.icon_switch_close)
                mLlDing.visibility = View.GONE
            } else {
                mIvSwitch.setImageResource(R.mipmap.icon_switch_open)
                mLlDing.visibility = View.VISIBLE
            }
            mImgSwitchState = !mImgSwitchState

        }
        findViewById<TextView>(R.id.btn_save).setOnClickListener {
            // Both unified prices are required; the deposit field is not checked, even when the
            // switch is on.
            if (mUnifiedPrice.text.toString().isEmpty()) {
                Toast.makeText(this, "请填写对外统一报价", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mShopUnifiedPrice.text.toString().isEmpty()) {
                Toast.makeText(this, "请填写商家统一合作价", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mShopList.count() > 0) {
                // Builds "id,price" pairs joined by ";", e.g. rows (7,100) and (9,80) give
                // "7,100;9,80"; only the last row omits the separator.
                val sb = StringBuilder()
                for (i in mShopList.indices) {
                    if (i == mShopList.size - 1) {
                        sb.append(mShopList[i].takeFacId).append(",").append(mShopList[i].takePrice)

                    } else {
                        sb.append(mShopList[i].takeFacId).append(",").append(mShopList[i].takePrice)
                                .append(";")
                    }
                }

                // The deposit is sent only while the switch is on, otherwise "0"; with no rows the
                // shop string is empty.
                setOrderPrice(mUnifiedPrice.text.toString(), mShopUnifiedPrice.text.toString(), if (mImgSwitchState) mDingPrice.text.toString() else "0", sb.toString())
            } else {
                setOrderPrice(mUnifiedPrice.text.toString(), mShopUnifiedPrice.text.toString(), if (mImgSwitchState) mDingPrice.text.toString() else "0", "")
            }

        }
        EventBus.getDefault().register(this)

    }


    /**
     * @param mUnifiedPrice 对外统一报价
     * @param mShopUnifiedPrice 商家统一报价
     * @param mDingPrice 定金
     * */
    private fun setOrderPrice(
            mUnifiedPrice: String, mShopUnifiedPrice: String,
            mDingPrice: String, mShopData: String
    ) {


        // User id from shared preferences, defaulting to an empty string.
        val userId = SpUtils.getString(this, "userId", "")

        // 优先复用已缓存的接口实例
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    // Stores the newly created service in the shared map so later calls reuse it.
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }

        // Results are handled on the main thread, and the subscription is tied to the activity
        // lifecycle through bindToLifecycle.
        service.setOrderPrice(userId, mUnifiedPrice, mShopUnifiedPrice, mDingPrice, mShopData, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe({
                    // On success it shows a toast and closes the screen; otherwise it shows the
                    // server's inform message and stays open.
                    if (it.message.code == "200") {
                        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        Toast.makeText(this, it.message.inform, Toast.LENGTH_SHORT).show()

                    }
                }, {
                    // A request or parsing error only shows a generic failure toast.
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
                })


    }


    /**
     * Takes the header views as parameters because they are locals in initView; fills them and the
     * shop rows from the server response.
     */
    private fun getOrderPriceInfo(
            mUnifiedPrice: EditText, mShopUnifiedPrice: EditText,
            mLlDing: LinearLayout, ivSwitch: ImageView, mDingPrice: EditText
    ) {
        val userId = SpUtils.getString(this, "userId", "")
        // 优先复用已缓存的接口实例
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        service.getOrderPrice(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.bindToLifecycle())
                .subscribe({
                    if (it.message.code == 200) {
                        mUnifiedPrice.setText(it.marketPrice)
                        mShopUnifiedPrice.setText(it.cooperaPrice)
                        // A zero deposit means the switch is off; any other value turns it on and
                        // shows the number, e.g. 50.0 shows "50.0".
                        if (0.0 == it.earnestPrice) {
                            mImgSwitchState = false
                            mLlDing.visibility = View.GONE
                            ivSwitch.setImageResource(R.mipmap.icon_switch_close)

                        } else {
                            mImgSwitchState = true
                            mLlDing.visibility = View.VISIBLE
                            ivSwitch.setImageResource(R.mipmap.icon_switch_open)
                            mDingPrice.setText(it.earnestPrice.toString())

                        }
                        // Clearing and refilling keeps the same list instance, so the list read by
                        // the save handler matches what the adapter shows after setNewData.
                        mShopList.clear()
                        mShopList.addAll(it.data)
                        mAdapter.setNewData(mShopList)
                    }
                }, {
                })


    }

    /**
     * 订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedSelectBusinessEvent(event: SelectBusinessEvent) {
        // Handles the shop chosen in SelectShopListActivity; with no rows there is nothing to
        // update.
        if (mAdapter.data.isEmpty()) {
            return
        }
        for (bean: GetOrderPriceBean.DataBean in mAdapter.data) {
            // A shop already used in any row is rejected, including the row being edited.
            if (bean.takeFacId == event.bean.id) {
                Toast.makeText(this, "该商家已存在", Toast.LENGTH_SHORT).show()
                return
            }
        }
        // Writes the chosen shop's id and name into the row at the position sent out with the
        // picker.
        mAdapter.updateItem(event.position, event.bean.id, event.bean.name)


    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initView so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this)

    }
}
