package com.melmerix.weddingbusiness.ui.activity.manager.singapore

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.ui.activity.partner.PartnerHotelListActivity

/**
 * Picks the kind of merchant to allocate to (普通 or 返佣) and hands over to the merchant list of
 * the user's region; the merchants chosen there go back to PartnerActivity as its hotel event.
 */
class HotelSelectedActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_hotel_selected

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btn_common).setOnClickListener { select(true) }
        findViewById<TextView>(R.id.btn_rebate).setOnClickListener { select(false) }
    }

    private fun select(isCommon: Boolean) {
        PartnerHotelListActivity.startActivity(this, "1", isCommon, SpUtils.getString(this, "region", ""), TAG_SELECT_HOTEL)
        finish()
    }

    companion object {
        /** The tag PartnerActivity accepts hotel events under. */
        private const val TAG_SELECT_HOTEL = "tag_partner_select_hotel"
    }
}
