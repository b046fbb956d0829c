/*
 * Activity that only supplies its layout, activity_other_detail, to BaseActivity.
 */
package com.melmerix.weddingbusiness.ui.activity.other

import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.weddingbusiness.R

class OtherDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_other_detail
    }
}
