package com.melmerix.weddingbusiness.ui.fragment.other

import android.view.View

/**
 * The order button of BaseInfoFragment: cancel, refund or delete, as mBtnState says at click time.
 */
class BtnCashBackClickListener(private val fragment: BaseInfoFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        OrderButtonClickListener(fragment).onClick(v)
    }
}
