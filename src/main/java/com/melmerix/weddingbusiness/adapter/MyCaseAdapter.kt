/*
 * Shows case rows with a cover image and up, down and delete buttons whose taps reach the host as
 * child clicks. The adapter is also its own ItemSlideHelper callback: attaching to a RecyclerView
 * stores it and registers the helper, and the stored view then serves hit tests and view-holder
 * lookups during slides. moveUpPos and moveDownPos swap case IDs between neighbouring rows and
 * animate the move.
 */
package com.melmerix.weddingbusiness.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.fenvario.wx.library.MyApplication
import com.fenvario.wx.library.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.CasesBean
import com.melmerix.weddingbusiness.utils.DpUtil
import com.tencent.qcloud.tim.uikit.utils.ItemSlideHelper

class MyCaseAdapter : BaseQuickAdapter<CasesBean, BaseViewHolder>(R.layout.item_case),
    ItemSlideHelper.Callback {
    private var mRecyclerView: RecyclerView? = null

    override fun convert(helper: BaseViewHolder?, item: CasesBean?) {
        // An empty or null cover skips the load and clears the image, so a recycled row does not
        // keep the image it showed for an earlier case.
        if (!TextUtils.isEmpty(item?.coverMap)) {
            GlideUtil.display(mContext, item?.coverMap, helper?.getView<ImageView>(R.id.iv)!!)
        } else {
            helper?.getView<ImageView>(R.id.iv)?.setImageDrawable(null)
        }
        helper?.addOnClickListener(R.id.btn_up)
        helper?.addOnClickListener(R.id.btn_down)
        helper?.addOnClickListener(R.id.btn_delete)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so findTargetView and getChildViewHolder can resolve touches; before this runs both
        // return null.
        mRecyclerView = recyclerView
        mRecyclerView?.addOnItemTouchListener(
            ItemSlideHelper(MyApplication.context, this)
        )
    }

    override fun getHorizontalRange(holder: ViewHolder?): Int {
        // Caps the horizontal slide at 60 dp, converted to pixels by DpUtil.
        return DpUtil.dp2px(60)
    }

    override fun findTargetView(x: Float, y: Float): View? {
        return mRecyclerView?.findChildViewUnder(x, y)
    }

    override fun useLeftScroll(): Boolean {
        return true
    }

    override fun onLeftScroll(holder: ViewHolder?) {

    }

    override fun getChildViewHolder(childView: View?): ViewHolder? {
        return if (mRecyclerView != null && childView != null)
            mRecyclerView!!.getChildViewHolder(childView)
        else null
    }

    fun moveUpPos(position: Int) {
        // Swaps only the caseID values of this row and the one above, then tells RecyclerView the
        // row moved up. For example, rows 2 and 3 holding IDs 5 and 7 end up holding 7 and 5.
        val id = getItem(position)?.caseID
        getItem(position)?.caseID = getItem(position - 1)?.caseID

        getItem(position - 1)?.caseID = id
        notifyItemMoved(position, position - 1)
    }

    fun moveDownPos(position: Int) {
        // Same swap and move notice, but with the row below.
        val id = getItem(position)?.caseID
        getItem(position)?.caseID = getItem(position + 1)?.caseID

        getItem(position + 1)?.caseID = id
        notifyItemMoved(position, position + 1)
    }
}
