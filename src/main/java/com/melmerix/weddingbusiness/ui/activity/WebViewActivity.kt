package com.melmerix.weddingbusiness.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.WxMiniUtil
import com.melmerix.im.R
import com.melmerix.weddingbusiness.utils.DpUtil
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WebViewActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return com.melmerix.weddingbusiness.R.layout.activity_webview
    }

    /**
     * Created in main rather than inflated, so it is null until initView runs; canGoBack and
     * onDestroy check for that.
     */
    private var mWebView: WebView? = null
    private var mProgressBar: ProgressBar? = null

    /**
     * This is a getter, not a stored value: each read calls WXAPIFactory.createWXAPI again, so the
     * registration in initView and the share call each make their own factory call.
     */
    private val msgApi: IWXAPI
        get() {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            val api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
            return api
        }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        msgApi.registerApp("YOUR_WX_APP_ID")
        main()
    }

    
    /**
     * The WebView is built and wired before loadUrl, so the clients and settings apply from the
     * first request.
     */
    private fun main() {
        val webUrl = intent.getStringExtra("webUrl")
        val rootView: LinearLayout = findViewById(R.id.rootView)
        val titleView: TextView = findViewById(com.melmerix.weddingbusiness.R.id.title_web)
        mProgressBar = findViewById(com.melmerix.weddingbusiness.R.id.progressbar)
        mWebView = WebView(this)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.topMargin = DpUtil.dp2px(1)
        mWebView!!.layoutParams = layoutParams
        mWebView!!.overScrollMode = View.OVER_SCROLL_NEVER
        // The WebView lives in rootView, and onDestroy relies on that parent to remove it.
        rootView.addView(mWebView)
        mWebView!!.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val tag = loggerTag
                if (Log.isLoggable(tag, Log.ERROR)) Log.e(tag, "H5-------->$url")
                if (!TextUtils.isEmpty(url) && url.contains("share://wx")) {
                    WxMiniUtil.shareWxMiniProgram(
                        this@WebViewActivity ,
                        "http://203.0.113.10:52373/share/yqzqshare.aspx",
                        "/pages/business/user/invite?userid=" + SpUtils.getString(
                            this@WebViewActivity, "userId", ""
                        ),
                        "为商家提供准新人客源给新人婚礼费用全额返现",
                        "",
                        msgApi
                    )
                } else if (!TextUtils.isEmpty(url) && url.contains("share://record")) {
                    // Opens a new WebViewActivity on top of this one, with the stored userId
                    // appended to the query.
                    forward(
                        this@WebViewActivity,
                        "http://203.0.113.10:52373/share/YqzqShareRecord.aspx?userid=" + SpUtils.getString(
                            this@WebViewActivity, "userId", ""
                        )
                    )
                } else {
                    view.loadUrl(url)
                }
                return true
            }

            // Copies the loaded page's title into the header each time a page finishes.
            override fun onPageFinished(view: WebView, url: String) {
                titleView.text = view.title
            }
        }
        /**
         * WebChromeClient主要帮助WebView处理  Javascript的对话框  网站图标
            网站Title 加载进度等
         */
        mWebView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // At 100 the bar is hidden rather than filled. Any lower value shows it again.
                if (newProgress == 100) {
                    mProgressBar!!.visibility = View.GONE
                } else {
                    mProgressBar!!.visibility = View.VISIBLE
                    mProgressBar!!.progress = newProgress
                }
            }
        }
        // 启用 JavaScript
        mWebView!!.settings.javaScriptEnabled=true
        // Mixed content mode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView!!.settings.mixedContentMode=WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        //加载web资源
        mWebView!!.loadUrl(webUrl)
        // The header back button closes the screen directly, without stepping through web history
        // as onBackPressed does.
        val backImg: ImageView = findViewById(com.melmerix.weddingbusiness.R.id.btn_back)
        backImg.setOnClickListener {
            finish()
        }
    }

    /**
     * 是否能够返回
     */
    private fun canGoBack(): Boolean {
        if (mWebView != null) {
            if (mWebView!!.canGoBack()
            ) return true
        }
        return false
    }

    /**
     * 当点击手机系统返回按钮时 执行后退操作
     */
    override fun onBackPressed() {
        if (canGoBack()) mWebView!!.goBack() else {
            finish() //返回前一个activity
        }
    }

    /**
     * 销毁webview
     */
    override fun onDestroy() {
        // The WebView is detached from its parent before destroy is called; the cast holds because
        // main added it to rootView.
        if (mWebView != null) {
            val parent = mWebView!!.parent
            (parent as ViewGroup).removeView(mWebView)
            mWebView!!.destroy()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * @param context 上下文
         */
        fun forward(context: Context, url: String?) {
            // The extra key must match the webUrl key that main reads.
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("webUrl", url)
            context.startActivity(intent)
        }
    }
}
