/*
 * Shows and edits a deposit amount and an optional discount text for the user whose id is stored
 * under "userId" in SpUtils. When the view is set up, it loads the saved values into the two
 * fields. The save button sends both fields back. Both requests reuse an ApiService cached in
 * ImMainRetrofit.mApiMap, run on the io scheduler, report on the main thread and are bound to the
 * activity lifecycle. A successful save closes the screen.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**定金设置
 *
 */
class DepositSetActivity : BaseActivity() {


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text="定金设置"
        //查询定金信息
        getDepositInfo()
        //保存定金信息
        findViewById<TextView>(R.id.btn_save).setOnClickListener {
            // Only the amount is required; the discount field may be left blank and is sent as it
            // stands.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_money).text.toString())) {
                Toast.makeText(this,"请设置定金金额", Toast.LENGTH_SHORT).show()
            } else {
                setOrderPrice(
                    findViewById<EditText>(R.id.et_money).text.toString(),
                    findViewById<EditText>(R.id.et_discount).text.toString()
                )
            }
        }

    }

    //获取定金
    private fun getDepositInfo() {
        // Reads the shared cache first, so this method and setOrderPrice share one ApiService
        // instance after the first call creates it.
        var stApi: ApiService? =
            ImMainRetrofit.mApiMap.get(ApiService::class) as? ApiService //缓存的接口实例

        if (stApi == null) {
            stApi = ImMainRetrofit.retrofit.create(ApiService::class.java)
            ImMainRetrofit.mApiMap.put(ApiService::class,stApi!!)
        }
        // subscribeOn still moves the request to the io scheduler even though it comes after
        // observeOn, and bindToLifecycle stops the callbacks once the activity's lifecycle ends.
        stApi.getOrderPrice(SpUtils.getString(this,"userId","")).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle())
            .subscribe({
                // The fields are filled only on code 200, and the discount only when the response
                // text is non-empty, so otherwise the fields keep their current text.
                if (it.message.code == 200) {
                    findViewById<EditText>(R.id.et_money).setText(it.earnestPrice.toString())
                    if (!TextUtils.isEmpty(it.preferential)) {
                        findViewById<EditText>(R.id.et_discount).setText(it.preferential)
                    }
                }
            }, {

            })
    }
    //保存定金
    private fun setOrderPrice(mDingPrice: String, des: String) {
        var stApi: ApiService? =
            ImMainRetrofit.mApiMap.get(ApiService::class) as? ApiService //缓存的接口实例

        if (stApi == null) {
            stApi = ImMainRetrofit.retrofit.create(ApiService::class.java)
            ImMainRetrofit.mApiMap.put(ApiService::class,stApi!!)
        }
        stApi.setOrderPrice(SpUtils.getString(this,"userId",""), "", "", mDingPrice, "", des).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(this.bindToLifecycle())
            .subscribe({
                // On any other code, the server's inform text is shown and the screen stays open
                // so the user can retry.
                if (it.message.code == "200") {
                    Toast.makeText(this,"保存成功", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this,it.message.inform, Toast.LENGTH_SHORT).show()
                }
            }, {
                // A failed request, such as a network error, lands here and also leaves the screen
                // open.
                Toast.makeText(this,"保存失败，请重试", Toast.LENGTH_SHORT).show()
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_deposit_set

}
