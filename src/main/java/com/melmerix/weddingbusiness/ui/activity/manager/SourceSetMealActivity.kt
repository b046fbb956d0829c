/*
 * Shows the available customer-source packages and lets the user buy one. The purchase runs in a
 * fixed order: onResume loads the packages and account totals, then item clicks record the chosen
 * package, price and pay type. The confirm button creates an order and shows an agreement dialog,
 * and agreeing calls pay. pay chains two requests to get payment parameters, then sends a signed
 * PayReq to the WeChat app. The selections and the order id live in activity fields shared between
 * these steps.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.SpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.PayTypeAdapter
import com.melmerix.weddingbusiness.adapter.SourceSetMealAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.SourceOrderDialogFragment
import com.melmerix.weddingbusiness.model.PayTypeBean
import com.melmerix.weddingbusiness.model.ResultWXPay
import com.melmerix.weddingbusiness.utils.WxSignUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zzhoujay.richtext.RichText

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.SortedMap
import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_source_set_meal.*

import org.jetbrains.anko.startActivity

/**
 * Implements IOnAgreeClickListener so the agreement dialog opened in getOrderId can call back into
 * onAgreeClick, which starts payment.
 */
class SourceSetMealActivity : BaseActivity(), SourceOrderDialogFragment.IOnAgreeClickListener {


    private lateinit var mAdapter: SourceSetMealAdapter
    private lateinit var mPayTypeAdapter: PayTypeAdapter

    /**
     * These three hold the user's picks; an empty string means nothing has been picked yet, and
     * only the two item-click listeners set them.
     */
    private var mPackageId: String = ""
    private var mPayType: String = ""
    /**
     * Kept as the package's salePrice text and sent unchanged as the amount in pay.
     */
    private var mPayMoney: String = ""//支付金额
    override fun getLayoutId(): Int {
        return R.layout.activity_source_set_meal

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The getter on api calls WXAPIFactory on each read, so this registration goes through the
        // instance returned by this read.
        api.registerApp("WX_APP_ID_PLACEHOLDER")//向微信注册appid
        tv_title.text = "客源套餐"

        btn_func.text = "合作协议"
        mAdapter = SourceSetMealAdapter()
        rv_source.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_source.adapter = mAdapter

        mPayTypeAdapter = PayTypeAdapter()
        rv_pay_type.layoutManager = LinearLayoutManager(this)
        rv_pay_type.adapter = mPayTypeAdapter
        // The pay types are a fixed local list; each bean's first argument is the id stored in
        // mPayType and later sent to wxGetOrderId.
        var list: ArrayList<PayTypeBean> = ArrayList()
        list.clear()
        list.add(PayTypeBean("10051", "微信支付"))
        list.add(PayTypeBean("10050", "支付宝支付"))
        mPayTypeAdapter.setNewData(list)
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        btn_func.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity<CooperationAgreementActivity>()
            }

        })
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Selecting a package updates the highlighted position, the displayed price and
                // the fields that getOrderId and pay read.
                mAdapter.updatePos(position)
                // For example, a salePrice of "199" shows as "￥199".
                tv_pay_money.text = "￥" + mAdapter.data[position].salePrice
                mPackageId = mAdapter.data[position].id
                mPayMoney = mAdapter.data[position].salePrice
            }

        })
        mPayTypeAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mPayTypeAdapter.updatePos(position)
                // The id, not the label, is what pay sends as the payment type.
                mPayType = mPayTypeAdapter.data[position].id
            }

        })
        btn_sure_order.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getOrderId()
            }

        })
    }

    /**
     * Reloads packages and totals each time the screen returns to the foreground, for example
     * after the WeChat app or another activity has been shown.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * Creates the order for the chosen package, then asks the user to accept the agreement before
     * any payment request is made.
     */
    private fun getOrderId() {
        // Returns early with a hint until both a package and a pay type have been tapped.
        if (mPackageId.length == 0) {
            Toast.makeText(this, "请先选择套餐", Toast.LENGTH_SHORT).show()
            return
        }
        if (mPayType.length == 0) {
            Toast.makeText(this, "请选择支付类型", Toast.LENGTH_SHORT).show()
            return
        }
        // reuse the cached service instance, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // subscribeOn applies to the source wherever it appears in the chain, so the request runs
        // on the io scheduler and results arrive on the main thread; bindToLifecycle ties the
        // subscription to this activity's lifecycle.
        service
                .addJsjPackagesOrderModel(mPackageId, SpUtils.getString(this, "userId", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // Here the response code is checked as the number 200; any other code shows
                    // the server's inform text.
                    if (it.message.code == 200) {
                        // Stored so onAgreeClick, which receives no arguments, can pass the id to
                        // pay.
                        mOrderId = it.result
                        var dialog: SourceOrderDialogFragment = SourceOrderDialogFragment()
                        dialog.setOnAgreeClickListener(this)
                        dialog.show(supportFragmentManager, "SourceOrderDialogFragment")
                    } else {
                        Toast.makeText(this@SourceSetMealActivity, it.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    Toast.makeText(this@SourceSetMealActivity, ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
                })
    }

    /**
     * 创建支付
     *
     * @param orderId
     */
    private fun pay(orderId: String) {
            // Two requests run in sequence: the transNumber from the first response is the only
            // input flatMap passes to wxPay.
            val apiService: ApiService = MainRetrofit.apiService_2
                apiService.wxGetOrderId(SpUtils.getString(this,"userId",""), mPayType, "10169", mPayMoney, orderId)
                    .subscribeOn(Schedulers.io()) // 订阅事件在子线程执行
                    .observeOn(Schedulers.io()) // 回调方法在子线程执行
                    .flatMap<ResultWXPay> { result ->
                        //调用微信指定地址拿到支付参数，第二个网络请求（嵌套请求）
                        MainRetrofit.apiService_2.wxPay(result.transNumber)
                    }
                    .subscribeOn(Schedulers.io()) // 订阅事件在子线程执行
                    .observeOn(AndroidSchedulers.mainThread()) // 回调方法在UI线程执行
                    .compose(bindToLifecycle())
                    .subscribe({ pay ->
                        if (!api.isWXAppInstalled) {
                            // The install check happens only after both requests have finished.
                            Toast.makeText(this, "您还没有安装微信", Toast.LENGTH_SHORT).show()
                        } else {
                            val code = pay.message.code
                            // In this response the code is compared as the string "200"; for other
                            // codes nothing is shown.
                            if ("200" == code) {
                                // TreeMap keeps the keys in ascending order, so the fields reach
                                // WxSignUtil.createSign sorted by name regardless of the order
                                // they are put in.
                                val map: SortedMap<Any, Any> = TreeMap()
                                val req = PayReq()
                                map["appid"] = pay.appid
                                map["noncestr"] = pay.noncestr
                                map["package"] = pay.packageValue
                                map["partnerid"] = pay.partnerid
                                map["prepayid"] = pay.prepayid
                                map["timestamp"] = pay.timestamp
                                // The PayReq fields are set from the same values that went into
                                // the map passed to createSign.
                                val sign = WxSignUtil.createSign("UTF-8", map)
                                req.appId = pay.appid
                                req.partnerId = pay.partnerid
                                req.prepayId = pay.prepayid
                                req.nonceStr = pay.noncestr
                                req.timeStamp = pay.timestamp
                                req.packageValue = pay.packageValue
                                req.sign = sign
                                // Hands the request to the WeChat app; this method does not
                                // receive the payment result.
                                api.sendReq(req)
                            }
                        }
                    }, {
                        Toast.makeText(this, ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()
                    })

    }

    /**
     * Loads the packages and account totals for the facilitatorId saved in SpUtils; an empty id is
     * sent if none is stored.
     */
    private fun getData() {
        // reuse the cached service instance, creating and caching it on first use
        val service = ImMainRetrofit.mApiMap[ApiService::class] as? ApiService
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        service
                .getSourceSetMealData(SpUtils.getString(this, "facilitatorId", ""))
                .observeOn(AndroidSchedulers.mainThread())
                //子线程访问网络
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // money is shown as returned, prefixed with "已充值 ￥".
                    tv_total_money.text = "已充值 ￥" + it.money
                    tv_source_num.text = it.number.toString()
                    tv_have_look.text = "已查看：" + it.vNumber.toString()
                    tv_total_source_num.text = "累计客源：" + it.pNumber.toString()

                    // Replaces the package list; the stored mPackageId and mPayMoney are not
                    // cleared by this reload.
                    mAdapter.setNewData(it.result)
                    // Renders the info text as rich text with clickable content in tv_des.
                    RichText.from(it.info).clickable(true).into(tv_des);

                }, {
                    Toast.makeText(this, ExceptionHandle.handleException(it), Toast.LENGTH_SHORT).show()

                })
    }

    /**
     * Empty until getOrderId receives a 200 response.
     */
    private var mOrderId: String = ""
    /**
     * Called by SourceOrderDialogFragment when the user agrees; the order id comes from the last
     * successful getOrderId.
     */
    override fun onAgreeClick() {
        pay(mOrderId)
    }

    /**
     * A computed property with no backing field, so each use of api calls WXAPIFactory.createWXAPI
     * again with this activity as context.
     */
    private val api: IWXAPI
        get() {
            return WXAPIFactory.createWXAPI(this, null)
        }

}
