/*
 * Shows the conversation list and opens a tapped conversation in ChatRoomActivity. Tapping turns
 * the item's ConversationInfo into a ChatInfo and passes it under the "chat_info" extra.
 */
package com.melmerix.im.activity

import android.os.Bundle
import android.view.View
import com.fenvario.wx.library.base.BaseActivity
import com.melmerix.im.R
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import org.jetbrains.anko.startActivity

class ChatListActivity:BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_chat_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Initialised before the click listener is attached to its inner conversation list.
        findViewById<ConversationLayout>(R.id.conversation_layout).initDefault()
        findViewById<ConversationLayout>(R.id.conversation_layout).conversationList.setOnItemClickListener(object :ConversationListLayout.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int, messageInfo: ConversationInfo) {
               startChatRoomActivity(messageInfo)
            }


        })
    }


    private fun startChatRoomActivity(conversationInfo: ConversationInfo) {
        val chatInfo = ChatInfo()
        // Group conversations map to V2TIM_GROUP; every other conversation is treated as
        // one-to-one (C2C).
        chatInfo.type = if (conversationInfo.isGroup)  V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C
        chatInfo.id = conversationInfo.id
        chatInfo.chatName = conversationInfo.title
        // Unlike AddMemberActivity, no "createGroup" extra is sent here.
        startActivity<ChatRoomActivity>("chat_info" to chatInfo)
    }
}
