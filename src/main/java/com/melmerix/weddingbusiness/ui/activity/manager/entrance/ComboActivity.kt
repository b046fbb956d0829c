/*
 * Package detail screen for the "id" extra. The photo and comment buttons open their screens with
 * that id straight away. The video button first fetches the package's video list and opens
 * ComboVideoActivity only when that request returns code 200.
 */
package com.melmerix.weddingbusiness.ui.activity.manager.entrance

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.net.ExceptionHandle
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.api.MainRetrofit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

/**
 * 套餐详情 of the package "id": opens its pictures (SetMealPhotoActivity), its videos
 * (ComboVideoActivity, once they are loaded) and the comment form (ComboCommentActivity).
 */
class ComboActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_combo

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // A missing extra becomes an empty id, which all three buttons pass on.
        val id = intent.getStringExtra("id").orEmpty()
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_combo_photo).setOnClickListener { startActivity<SetMealPhotoActivity>("id" to id) }
        findViewById<TextView>(R.id.tv_combo_comment).setOnClickListener { startActivity<ComboCommentActivity>("id" to id) }
        findViewById<TextView>(R.id.tv_combo_video).setOnClickListener {
            // The list is fetched again on every tap, and the subscription is bound to this
            // screen's lifecycle.
            MainRetrofit.apiService.getWeddingPackageVideoCaseList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe({
                    // The whole response, not only its list, is passed as the "bean" extra; any
                    // other code toasts the server message.
                    if (it.message?.code == "200") startActivity<ComboVideoActivity>("bean" to it)
                    else toast(it.message?.inform.orEmpty())
                }, { toast(ExceptionHandle.handleException(it)) })
        }
    }
}
