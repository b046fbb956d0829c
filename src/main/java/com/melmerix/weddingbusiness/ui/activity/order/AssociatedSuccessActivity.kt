/*
 * A confirmation screen whose back control just closes it, and whose detail button opens
 * WeddingDetailActivity for the order this screen was started with.
 */
package com.melmerix.weddingbusiness.ui.activity.order

import android.os.Bundle
import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.ui.activity.other.WeddingDetailActivity
import kotlinx.android.synthetic.main.activity_associated_success.*
import org.jetbrains.anko.startActivity

class AssociatedSuccessActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_associated_success

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        back.setOnClickListener {
            finish()
        }
        btn_detail.setOnClickListener {
            // This passes flag 2 and forwards this screen's "id" extra as "orderId"; if that extra
            // is missing, null is passed.
            startActivity<WeddingDetailActivity>(
                    "flag" to 2,
                    "orderId" to intent.getStringExtra("id")
            )
            // Finishing after the launch leaves this screen off the back stack.
            finish()
        }
    }

}
