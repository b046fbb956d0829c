/*
 * Wires each entry on the hotel management page to its screen, with every entry behind a stored
 * login check. initView attaches one click listener per entry. Each listener reads "userId" from
 * SpUtils at the moment of the tap, so a login or logout after the view is built takes effect on
 * the next tap without rebuilding the page. A blank or missing id sends the user to
 * LoginCodeActivity instead of the chosen screen. lazyLoad is empty, so the page loads no data of
 * its own.
 */
package com.melmerix.weddingbusiness.ui.fragment.manager

import android.text.TextUtils
import android.view.View

import com.fenvario.wx.library.base.BaseFragment
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.BanquetManagerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MealLabelManagerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyCaseActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyDiscountActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyDynamicActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyInfoActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.PersonnelManagerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.ReconciliationActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.SignalRoomManagementActivity

import kotlinx.android.synthetic.main.fra_hotel_manage_page.view.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * 描述: 酒店-管理页面
 */
class HotelManageFragment : BaseFragment() {

    override fun initView(view: View) {
        // Uses this.view!! rather than the view parameter, so it relies on the fragment's view
        // already being set when BaseFragment calls initView; otherwise the !! throws.
        this.view!!.my_info.setOnClickListener {
            // TextUtils.isEmpty treats null and "" alike, so the "" default for a missing key and
            // a stored empty id both count as logged out.
            if (!TextUtils.isEmpty(SpUtils.getString(context,"userId","")))
                startActivity<MyInfoActivity>()
            else
                startActivity<LoginCodeActivity>()
        }
        this.view!!.banquet_manager.setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context,"userId","")))
                startActivity<BanquetManagerActivity>()
            else
                startActivity<LoginCodeActivity>()
        }

        // Same gate as the listeners above, with only the target activity changing; a change to
        // the login rule has to be repeated in every block.
        this.view!!.cell_manager.setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context,"userId","")))
                startActivity<SignalRoomManagementActivity>()
            else
                startActivity<LoginCodeActivity>()
        }
        this.view!!.personnel_manager.setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context,"userId","")))
                startActivity<PersonnelManagerActivity>()
            else
                startActivity<LoginCodeActivity>()
        }
        this.view!!.meal_label_manager.setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context,"userId","")))
                startActivity<MealLabelManagerActivity>()
            else
                startActivity<LoginCodeActivity>()
        }
        this.view!!.dynamic_edit.setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context,"userId","")))
                startActivity<MyDynamicActivity>()
            else
                startActivity<LoginCodeActivity>()
        }
        this.view!!.my_case.setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context,"userId","")))
                startActivity<MyCaseActivity>()
            else
                startActivity<LoginCodeActivity>()
        }
        this.view!!.publish_discount.setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context,"userId","")))
                startActivity<MyDiscountActivity>()
            else
                startActivity<LoginCodeActivity>()
        }
        this.view!!.btn_reconciliation.setOnClickListener {
            if (!TextUtils.isEmpty(SpUtils.getString(context,"userId","")))
                startActivity<ReconciliationActivity>()
            else
                startActivity<LoginCodeActivity>()
        }
    }

    /**
     * Every view id used through the synthetic import comes from this layout, so renaming an id
     * there breaks the matching listener here.
     */
    override fun getLayoutId()  = R.layout.fra_hotel_manage_page

    /**
     * Intentionally empty: the page only navigates and has nothing to load when it becomes
     * visible.
     */
    override fun lazyLoad() {
    }
}
