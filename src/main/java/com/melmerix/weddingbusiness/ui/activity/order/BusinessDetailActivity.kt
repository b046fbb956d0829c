/*
 * Shows one business's detail screen: a header filled from a single network request and three
 * tabbed fragments, each built with the same fId passed in the intent. The request and the tabs
 * run independently, so the tabs load even if the header request fails. The call button opens a
 * confirm dialog that dials the phone field. That field is written only by a successful getDetail
 * response.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.GlideUtil
import com.melmerix.im.api.ImMainRetrofit
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.adapter.BaseFragmentAdapter
import com.melmerix.weddingbusiness.api.ApiService
import com.melmerix.weddingbusiness.dialog.ConfirmDialogFragment
import com.melmerix.weddingbusiness.ui.fragment.business.BusinessCaseFragment
import com.melmerix.weddingbusiness.ui.fragment.business.BusinessDiscountFragment
import com.melmerix.weddingbusiness.ui.fragment.business.BusinessDynamicFragment
import com.melmerix.weddingbusiness.utils.CallPhoneUtil
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_business_detail.*

class BusinessDetailActivity : BaseActivity() {

    // Stays empty until getDetail gets a "200" response; the dialog's positive listener reads it
    // when pressed, not when the dialog is built, so it sees the latest value.
    private var phone: String = ""

    override fun getLayoutId(): Int = R.layout.activity_business_detail

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // The non-null assertion throws if the extra is missing; the same id feeds every fragment
        // and getDetail.
        val fId = intent.getStringExtra("fId")!!

        QMUIStatusBarHelper.translucent(this)

        val titles = listOf("案例", "动态", "优惠")
        val fragments = listOf<Fragment>(
            BusinessCaseFragment(fId),
            BusinessDynamicFragment(fId),
            BusinessDiscountFragment(fId)
        )
        val adapter =
            BaseFragmentAdapter(supportFragmentManager, fragments.toTypedArray(), titles.toTypedArray())

        // With three pages, a limit of 3 keeps every page alive once created, so switching tabs
        // does not rebuild fragments.
        view_pager.offscreenPageLimit = 3
        view_pager.adapter = adapter

        tab_layout.setupWithViewPager(view_pager)

        img_close.setOnClickListener {
            finish()
        }

        ib_call_phone.setOnClickListener {
            val fragmentManager = supportFragmentManager
            val fragmentTag = "tag_att_confirm_dialog"
            val activity = this
            // Looks up any earlier dialog by tag; a fragment under that tag that is not a
            // ConfirmDialogFragment is detached, then a new dialog is added under the same tag.
            val dialogFragment: Fragment? =
                fragmentManager.findFragmentByTag(fragmentTag)
            dialogFragment?.takeIf { it !is ConfirmDialogFragment }?.let {
                fragmentManager.beginTransaction().detach(it).commitNowAllowingStateLoss()
            }
            // An existing ConfirmDialogFragment is reused: only its config is replaced and no new
            // fragment is added.
            if (dialogFragment is ConfirmDialogFragment) {
                dialogFragment.config = ConfirmDialogFragment.Config().apply {
                    message = "是否联系商家？"
                    positiveText = "确定"
                    negativeText = "取消"
                    positiveListener = {
                        CallPhoneUtil.callPhone(activity, phone)
                    }
                }
            } else {
                // Commits synchronously and without throwing if the activity state is already
                // saved.
                fragmentManager.beginTransaction().add(
                    ConfirmDialogFragment().apply {
                        config = ConfirmDialogFragment.Config().apply {
                            message = "是否联系商家？"
                            positiveText = "确定"
                            negativeText = "取消"
                            positiveListener = {
                                CallPhoneUtil.callPhone(activity, phone)
                            }
                        }
                    }, fragmentTag
                ).commitNowAllowingStateLoss()
            }

        }

        getDetail(fId)

    }

    @SuppressLint("CheckResult")
    private fun getDetail(fid: String) {
        // reuse the cached API instance, creating and caching it on first use
        val apiClass = ApiService::class
        // The Retrofit instance is cached per KClass; if the entry is absent or not an ApiService,
        // a new one is created and stored back.
        val apiService = ImMainRetrofit.mApiMap[apiClass] as? ApiService
            ?: ImMainRetrofit.retrofit.create(apiClass.java).apply {
                ImMainRetrofit.mApiMap[apiClass] = this
            }
        // Network work runs on the IO scheduler and results arrive on the main thread;
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        apiService.getFacilitatorInfo(fid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe({
                // Any other code is ignored silently: the header stays blank and phone keeps its
                // previous value.
                if (it.message.code == "200") {
                    GlideUtil.display(this, it.coverMap, cover)
                    GlideUtil.display(this, it.logo, logo)
                    tv_shop_name.text = it.name
                    tv_shop_address.text = "地址：${it.address}"
                    phone = it.phone
                    // The value is shown with a percent sign, e.g. 15 becomes "15%".
                    rate.text = "${it.toUserProp}%"
                }
            }, {
                // Only stream errors, such as a failed request, show this toast, not a non-"200"
                // code.
                Toast.makeText(this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show()
            })
    }

}
