/*
 * Binds one record entry's name, phone and wedding date, then fills a two-column grid with its
 * progress labels. Each non-zero state among state_0, state_1 and state_2 becomes one
 * SureRecordStateBean, labelled hotel, wedding planning or bridal wear, which
 * SureRecordStateAdapter renders.
 */
package com.melmerix.weddingbusiness.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.weddingbusiness.R
import com.melmerix.weddingbusiness.model.SureRecordBean
import com.melmerix.weddingbusiness.model.SureRecordStateBean

/**
 * 认定记录右侧
 */
class SureRecordChildAdapter : BaseQuickAdapter<SureRecordBean.ResultBean.DataBean, BaseViewHolder>(R.layout.item_sure_record_child) {
    override fun convert(helper: BaseViewHolder, item: SureRecordBean.ResultBean.DataBean) {
        helper.setText(R.id.tv_phone, item.name)
        helper.setText(R.id.tv_telephone, item.phone)
        helper.setText(R.id.tv_date, "婚期：" + item.date)
        val rv = helper.getView<RecyclerView>(R.id.rv_state)
        val list: MutableList<SureRecordStateBean> = ArrayList()
        list.clear()
        // A zero state leaves that category out; for example state_0 = 2, state_1 = 0, state_2 = 4
        // gives two cells, hotel then bridal wear.
        if (item.state_0 != 0) {
            val userBean = SureRecordStateBean("酒店", item.state_0)
            list.add(userBean)
        }
        if (item.state_1 != 0) {
            val userBean = SureRecordStateBean("婚庆", item.state_1)
            list.add(userBean)
        }
        if (item.state_2 != 0) {
            val userBean = SureRecordStateBean("婚纱", item.state_2)
            list.add(userBean)
        }
        val stateAdapter = SureRecordStateAdapter()
        rv.layoutManager = GridLayoutManager(mContext, 2)
        rv.adapter = stateAdapter
        rv.isClickable=false
        stateAdapter.setNewData(list)

    }


}
