/*
 * Takes a recharge amount and pays it through WeChat. Text typed into et_recharge_money is copied
 * into tv_money. The recharge button calls getOrderId, which requests an order, then requests
 * payment parameters for that order's transNumber. On the main thread it signs those parameters
 * and sends a PayReq to the WeChat app.
 */
package com.melmerix.weddingbusiness.ui.activity.money

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.MD5
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.utils.WxSignUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_recharge.*
import org.jetbrains.anko.toast
import java.util.SortedMap
import java.util.TreeMap

class RechargeActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_recharge


    /**
     * Every call creates a new IWXAPI, and no instance is kept in a field.
     */
    private fun getApi(): IWXAPI {
        val api = WXAPIFactory.createWXAPI(this, null)
        return api
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Registers the app with WeChat when the screen opens, before any payment request can be
        // sent.
        getApi().registerApp("YOUR_WX_APP_ID")

        img_back.setOnClickListener {
            finish()
        }
        //充值
        btn_recharge.setOnClickListener {
            getOrderId()
        }

        et_recharge_money.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // tv_money holds exactly the typed text, and getOrderId sends it as the amount.
                // For example, typing 50 sends "50".
                tv_money.text = s.toString()
            }
        })

    }

    private fun getOrderId() {
        // userId and facilitatorId default to empty strings when nothing is saved.
        MainRetrofit.apiService.wxGetOrderId(
            SpUtils.getString(this, "userId", ""),
            "10051",
            "10065",
            tv_money.text.toString(),
            SpUtils.getString(this, "facilitatorId", "")
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                // The second request depends on the first response's transNumber, so both requests
                // run one after the other on the io scheduler.
                return@flatMap MainRetrofit.apiService
                    .wxPay(it.transNumber)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                // This check runs only after both requests have finished, so an order is already
                // created even when WeChat is missing.
                if (!getApi().isWXAppInstalled) {
                    toast("您还没有安装微信")
                } else if ("200" == it.message.code) {
                    // TreeMap keeps the keys in alphabetical order (appid, noncestr, package,
                    // partnerid, prepayid, timestamp), and the signature is built in that order.
                    val parameters = TreeMap<Any, Any>()
                    parameters["appid"] = it.appid
                    parameters["noncestr"] = it.noncestr
                    parameters["package"] = it.packageValue
                    parameters["partnerid"] = it.partnerid
                    parameters["prepayid"] = it.prepayid
                    parameters["timestamp"] = it.timestamp
                    // The signature covers the same six values that are copied into the PayReq
                    // below.
                    val sign = WxSignUtil.createSign("UTF-8", parameters)
                    val request = PayReq()
                    request.appId = it.appid
                    request.partnerId = it.partnerid
                    request.prepayId = it.prepayid
                    request.nonceStr = it.noncestr
                    request.timeStamp = it.timestamp
                    request.packageValue = it.packageValue
                    request.sign = sign
                    getApi().sendReq(request)

                }
            }, {
                // Errors from either request, or from the chain between them, arrive here.
                toast(ExceptionHandle.handleException(it))
            })
    }

    /**
     * 生成签名
     *
     * @param characterEncoding 编码格式
     * @param parameters        请求参数
     */
    private fun createSign(characterEncoding: String, parameters: SortedMap<Any, Any>): String {
        // Builds "k=v&" pairs in the map's sorted key order, then appends the key pair and hashes
        // the result. For example, {appid=a, noncestr=n} becomes "appid=a&noncestr=n&key=…".
        val sb = StringBuffer()
        val es = parameters.entries
        for (entry in es) {
            // Keys must be Strings, because any other key type fails this cast.
            val k = entry.key as String
            val v = entry.value
            // Null or empty values are skipped, as are any entries named sign or key, so they
            // never enter the signed string.
            if (null != v && "" != v
                && "sign" != k && "key" != k
            ) {
                sb.append("$k=$v&")
            }
        }
        sb.append("key=").append("YOUR_WX_API_KEY")
        // The MD5 hex digest is upper-cased before it is returned.
        return MD5.MD5Encode(sb.toString(), characterEncoding).toUpperCase()
    }

}
