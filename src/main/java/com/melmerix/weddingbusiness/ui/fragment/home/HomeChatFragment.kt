/*
 * Shows two chat tabs, a conversation list and an order-taker list, in a pager with a tab layout
 * through the shared initFragment helper; a separate button opens the order-taker order list
 * activity.
 */
package com.melmerix.weddingbusiness.ui.fragment.home

import android.view.View
import com.fenvario.wx.library.base.BaseFragment
import com.melmerix.im.fragments.ConversationFragment
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.ui.activity.chat.TakerOrderListActivity
import com.melmerix.weddingbusiness.ui.fragment.chat.OrderTakerListFragment
import com.melmerix.weddingbusiness.utils.initFragment
import kotlinx.android.synthetic.main.fragment_home_chat.*
import org.jetbrains.anko.startActivity

/**
 * IM
 */
class HomeChatFragment : BaseFragment() {
    override fun getLayoutId(): Int {
       return R.layout.fragment_home_chat
    }

    override fun initView(view: View) {
        val fragmentManager = childFragmentManager
        // Titles are paired with the fragments below by index.
        val tagTitle = listOf("用户列表","接单师列表")
        val tagFragment = listOf(
            ConversationFragment(),
                OrderTakerListFragment()
        )
        // The child fragment manager makes this fragment own the tab pages, so they follow its
        // lifecycle.
        initFragment(fragmentManager,tagTitle,tagFragment,vp_chat,tab_layout)
        btn_order.setOnClickListener{
            requireActivity().startActivity<TakerOrderListActivity>()
        }
    }

    override fun lazyLoad() {
    }

}
