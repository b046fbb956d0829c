/*
 * Shows one case by fetching the whole case list of a merchant and picking the entry whose caseID
 * matches the "case" extra. The merchant is the "fId" extra, or the stored facilitatorId when that
 * extra is absent. A matching case fills the cover, title, time and content views; otherwise a
 * toast is shown.
 */
package com.melmerix.weddingbusiness.ui.activity.manager

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.fenvario.wx.library.utils.GlideUtil
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.model.CasesBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.toast

/**
 * 案例详情: the case "case" of the merchant "fId" (by default the signed-in merchant), found in that
 * merchant's case list: its cover, title, time and text.
 */
class ProjectInfoActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_project_info

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        val caseId = intent.getStringExtra("case").orEmpty()
        val facId = intent.getStringExtra("fId") ?: SpUtils.getString(this, "facilitatorId", "")
        MainRetrofit.apiService.myCaseList(facId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({
                if (it.message?.code == "200") {
                    // A null list and a missing match both end in the 案例不存在 toast; only the first
                    // match is shown.
                    val case = it.data?.firstOrNull { c -> c.caseID == caseId }
                    if (case == null) toast("案例不存在") else show(case)
                } else {
                    // A non-200 code shows the server's inform text, or an empty toast when that
                    // text is null.
                    toast(it.message?.inform.orEmpty())
                }
            }, { toast(ExceptionHandle.handleException(it)) })
    }

    private fun show(case: CasesBean) {
        GlideUtil.display(this, case.coverMap, findViewById<ImageView>(R.id.iv_cover))
        findViewById<TextView>(R.id.tv_case_title).text = case.logTitle
        findViewById<TextView>(R.id.tv_case_time).text = case.createTime
        findViewById<TextView>(R.id.tv_case_content).text = case.logContent
    }
}
