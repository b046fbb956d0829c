/*
 * Shows a cooperation agreement fetched for the stored facilitatorId, collects a signature image
 * and submits it. getInfo fills the views and keeps signId, mContractDate and mSignedDate, which
 * commitSignInfo later sends back, so a submit before the fetch succeeds sends empty strings for
 * them. The signature path arrives through an EventBus SignUpEvent and is shown in img_sign. On
 * commit, UpLoadImgThread uploads that path, and its first returned value becomes the signImg
 * passed to setCooperationInfo. The subscriber is registered at the end of initView and
 * unregistered in onDestroy.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.UpLoadImgThread
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.event.SignUpEvent
import com.zzhoujay.richtext.RichText

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_cooperation_agreement.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.error
import org.jetbrains.anko.startActivity

class CooperationAgreementActivity : BaseActivity() {
    /**
     * Local path from the latest SignUpEvent; the commit button will not start an upload while it
     * is empty, and a signature image loaded from the server in getInfo does not fill it.
     */
    private var imgSignPath: String = ""
    /**
     * These three are filled by getInfo and sent unchanged by commitSignInfo.
     */
    private var signId: String = ""
    private var mContractDate: String = ""
    private var mSignedDate: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_cooperation_agreement
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        tv_title.text = "合作协议"
        back.setOnClickListener {
            // 返回按钮
            finish()
        }

        // Started before the listeners are set, but nothing makes the commit button wait for it to
        // finish.
        getInfo()

        btn_commit.setOnClickListener {
            // The agreement checkbox is checked first, then the signature path; only when both
            // pass does the upload start.
            if (!cb_check.isChecked()) {
                Toast.makeText(this@CooperationAgreementActivity, "请先阅读并同意协议", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                if (TextUtils.isEmpty(imgSignPath)) {
                    Toast.makeText(this@CooperationAgreementActivity, "请先签名", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    // A one-element list, because upLoadPic and UpLoadImgThread take a list of
                    // paths.
                    val list = ArrayList<String>()
                    list.clear()
                    list.add(imgSignPath)
                    upLoadPic(list)
                }
            }
        }

        btn_sign_up.setOnClickListener {
            // 重新签名
            startActivity<SignUpActivity>()
        }
        // onSignUpEvent is not sticky, so a SignUpEvent posted before this registration is not
        // delivered.
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread because it loads into img_sign. A new event replaces any
     * earlier path, and an empty path is stored without loading an image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程调用
    fun onSignUpEvent(event: SignUpEvent) {
        imgSignPath = event.imgPath
        if (!TextUtils.isEmpty(imgSignPath)) {
            val file = File(imgSignPath)
            GlideUtil.display(this, file, img_sign)
        }
    }

    /**
     * Looks up the cached ApiService or creates and caches one, then requests the agreement and
     * fills every text view from the result.
     */
    private fun getInfo() {
        // cached service instance, created and stored on first use
        val api = (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService)
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        // Defaults to an empty id when nothing is stored, and the request is still sent.
        val facilitatorId = SpUtils.getString(this, "facilitatorId", "")
        api.getCooperationInfo(facilitatorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // Any other code is ignored without a message, so the views keep their layout
                    // values.
                    if (it.message.code == 200) {
                        signId = it.result.id
                        mContractDate = it.result.contractDate
                        // Status 1 disables both buttons, and 2 only hides ll_sign and leaves the
                        // buttons as they are. Any other value, such as 0 or 3, enables both
                        // buttons.
                        if (it.result.contractStatus == 1) { // 审核中
                            btn_commit.text = "审核中"
                            btn_commit.setBackgroundColor(Color.parseColor("#BEBEBE"))
                            btn_commit.isClickable = false
                            btn_sign_up.isClickable = false
                        } else if (it.result.contractStatus == 2) {
                            ll_sign.visibility = View.GONE
                        } else {
                            btn_commit.text = "确认签署"
                            btn_commit.setBackgroundColor(Color.parseColor("#FD626D"))
                            btn_commit.isClickable = true
                            btn_sign_up.isClickable = true
                        }
                        tv_contract_status.text = "合同状态：" + it.result.contractStatusText
                        tv_contract_date.text = "合同日期：" + mContractDate
                        tv_contract_out_time.text = "到期状态：" + it.result.expireStatus
                        tv_contract_rate.text = "平台佣金比例：" + it.result.comm
                        tv_first_party.text = "甲方：" + it.result.jiaFang
                        tv_first_party_person.text = "法定代表人：" + it.result.jiaFangFaDing
                        tv_first_party_address.text = "地址：" + it.result.jiaFangAddress
                        tv_second_party.text = "乙方：" + it.result.yiFang
                        tv_second_party_person.text = "法定代表人：" + it.result.yiFangFaDing
                        tv_second_party_address.text = "地址：" + it.result.yiFangAddress
                        RichText.from(it.result.contractContent)
                                .into(tv_contract_content)
                        mSignedDate = it.result.signedDate
                        tv_sign_date.text = mSignedDate

                        // A second block repeats the party names and addresses and adds their
                        // phone numbers.
                        tv_first_party_1.text = "甲方：" + it.result.jiaFang
                        tv_first_party_address_1.text = "地址：" + it.result.jiaFangAddress
                        tv_first_party_phone.text = "电话：" + it.result.jiaFangTel
                        tv_second_party_1.text = "乙方：" + it.result.yiFang
                        tv_second_party_address_1.text = "地址：" + it.result.yiFangAddress
                        tv_second_party_phone.text = "电话：" + it.result.yiFangTel


                        // The server signature is only displayed; imgSignPath stays empty, so a
                        // commit still needs a new signature.
                        if (!TextUtils.isEmpty(it.result.signatureImg)) {
                            val imgPath = it.result.signatureImg
                            GlideUtil.display(this, imgPath, img_sign)
                        }
                    }
                }, {
                    // After a failed load, commit stays disabled until the activity is opened
                    // again.
                    btn_commit.isClickable = false
                    Toast.makeText(this@CooperationAgreementActivity, "加载失败", Toast.LENGTH_SHORT).show()
                })
    }

    /**
     * Sends the values kept by getInfo, the stored userId (empty if none) and the uploaded image
     * value returned by UpLoadImgThread.
     */
    private fun commitSignInfo(signImg: String) {
        val api = (ImMainRetrofit.mApiMap[ApiService::class] as? ApiService)
                ?: ImMainRetrofit.retrofit.create(ApiService::class.java).apply {
                    ImMainRetrofit.mApiMap[ApiService::class] = this
                }
        api.setCooperationInfo(signId, mContractDate, mSignedDate, SpUtils.getString(this, "userId", ""), signImg)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe({
                    // This response's code is compared as a string, while getInfo compares it as a
                    // number.
                    if (it.message.code == "200") {
                        Toast.makeText(this@CooperationAgreementActivity, "成功", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@CooperationAgreementActivity, it.message.inform, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    Toast.makeText(this@CooperationAgreementActivity, "提交失败", Toast.LENGTH_SHORT).show()
                })
    }

    /**
     * Uploads the paths with fixed endpoint arguments. A successful upload leads directly to
     * commitSignInfo, and a failure only logs and shows a toast.
     */
    private fun upLoadPic(pathList: List<String>) {
        UpLoadImgThread.getInstance(this@CooperationAgreementActivity).upLoad(pathList, "http://203.0.113.10:93/FileStorage.aspx", "13472", "1", object : UpLoadImgThread.CallBackListener {
            override fun onFinish(values: List<String>) {
                // Only the first returned value is used, so at least one value is expected for the
                // single path sent.
                commitSignInfo(values.get(0))
            }

            override fun onError(e: String) {
                // Logged through Anko's error. The toast goes through runOnUiThread so it shows on
                // the main thread whatever thread calls onError.
                error(e)
                runOnUiThread {
                    Toast.makeText(this@CooperationAgreementActivity, "上传失败", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this)
    }

}
