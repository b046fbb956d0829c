/*
 * Shows the chat kit's conversation list with its default setup, and turns a tap on a row into a
 * ChatInfo passed to ChatRoomActivity.
 */
package com.melmerix.im.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melmerix.im.activity.ChatRoomActivity
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout

/**
 * The logged-in user's conversations; a tap opens the chat in ChatRoomActivity.
 */
class ConversationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Built in code and returned as the fragment's view, so no XML is inflated and the
        // container goes unused.
        val layout = ConversationLayout(requireContext())
        layout.initDefault()
        layout.conversationList.setOnItemClickListener { _, _, info ->
            val chatInfo = ChatInfo()
            // Group rows open a group chat, other rows a one-to-one chat; the id is the group or
            // peer id from the row.
            chatInfo.type = if (info.isGroup) V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C
            chatInfo.id = info.id
            chatInfo.chatName = info.title
            // ChatRoomActivity has to read the chat back under the same "chat_info" key.
            startActivity(Intent(requireContext(), ChatRoomActivity::class.java).putExtra("chat_info", chatInfo))
        }
        return layout
    }
}
