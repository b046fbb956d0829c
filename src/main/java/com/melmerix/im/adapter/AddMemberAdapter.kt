/*
 * Adapter for GroupMemberInfo rows inflated from item_add_member. convert binds nothing, so each
 * row shows the layout as inflated.
 */
package com.melmerix.im.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melmerix.im.R
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo

class AddMemberAdapter : BaseQuickAdapter<GroupMemberInfo, BaseViewHolder>(R.layout.item_add_member) {
    override fun convert(helper: BaseViewHolder?, item: GroupMemberInfo?) {

    }

}
