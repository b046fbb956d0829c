/*
 * Shows the about screen, where each of four rows opens WebViewActivity on a fixed page from one
 * server and the back image closes the screen.
 */
package com.melmerix.weddingbusiness

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.ui.activity.WebViewActivity

class AboutActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener{
            WebViewActivity.forward(this,"http://203.0.113.10:52373/Recommended.aspx")
        }
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener{
            WebViewActivity.forward(this,"http://203.0.113.10:52373/PrivacyProtocol.aspx")
        }
        // Back only finishes this activity and opens nothing.
        findViewById<ImageView>(R.id.img_back).setOnClickListener {  finish()}
        // Despite the back-like id, this row opens the shop introduction page instead of going
        // back.
        findViewById<LinearLayout>(R.id.hl_iv_cover_back).setOnClickListener {WebViewActivity.forward(this,"http://203.0.113.10:52373/ShopIntroduction.aspx") }
        // The service row opens the contract page.
        findViewById<LinearLayout>(R.id.link_service).setOnClickListener {WebViewActivity.forward(this,"http://203.0.113.10:52373/Contract.aspx") }
    }
}
