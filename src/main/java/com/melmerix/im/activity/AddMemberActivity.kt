/*
 * Creates a group chat and opens it. Pressing the finish button builds a fixed list of two members
 * and puts it in a GroupInfo whose owner is the user id stored in SpUtils. That GroupInfo goes to
 * GroupChatManagerKit.createGroupChat. On success, the returned id and the group name go to
 * startChatActivity, which opens ChatRoomActivity for the new group; on error, the SDK message is
 * shown as a toast.
 */
package com.melmerix.im.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.im.R
import com.melmerix.im.adapter.AddMemberAdapter
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

class AddMemberActivity:BaseActivity() {
    /**
     * Assigned in initView before the list is set up. No items are added to it in this class.
     */
    private lateinit var mAdapter: AddMemberAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_add_member
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "发起群聊"
        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        mAdapter = AddMemberAdapter()
        findViewById<RecyclerView>(R.id.rv_member).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_member).adapter = mAdapter

        // Each tap sends a new create request built from the same fixed data, so nothing here
        // stops repeated taps from issuing several requests.
        findViewById<TextView>(R.id.btn_finish).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Fixed initial members of the new group
                val list = ArrayList<GroupMemberInfo>()
                list.clear()
                val memberInfo = GroupMemberInfo()
                memberInfo.iconUrl = "https://files.example/avatar/member1.png"
                memberInfo.account = "member-account-1"
                memberInfo.isFriend = false
                memberInfo.isTopChat = false
                // Both members get the time of the tap as their join time.
                memberInfo.joinTime = System.currentTimeMillis()
                memberInfo.memberType = 300
                list.add(memberInfo)

                val memberInfo2 = GroupMemberInfo()
                memberInfo2.iconUrl = "https://files.example/avatar/member2.jpg"
                memberInfo2.account = "member-account-2"
                memberInfo2.isFriend = false
                memberInfo2.isTopChat = false
                memberInfo2.joinTime = System.currentTimeMillis()
                memberInfo2.memberType = 300
                list.add(memberInfo2)

                val groupInfo = GroupInfo()
                groupInfo.groupName = "android"
                groupInfo.groupType = "Public"
                // Reads the owner from the "userId" key, with an empty-string default when the key
                // is absent.
                groupInfo.owner = SpUtils.getString(this@AddMemberActivity,"userId","")
                groupInfo.joinType = 1
                groupInfo.memberDetails = list


                GroupChatManagerKit.createGroupChat(groupInfo,object :IUIKitCallBack{
                    override fun onSuccess(data: Any?) {
                        // The success payload is taken as the new group's id; a null or non-String
                        // payload makes this cast throw.
                        startChatActivity(data as String,groupInfo.groupName)
                    }

                    override fun onError(module: String?, errCode: Int, errMsg: String?) {
                        ToastUtil.toastShortMessage(errMsg)
                    }
                })
            }
        })


    }

    /**
     * Builds a group-type ChatInfo and passes it under the "chat_info" extra, the same key
     * ChatListActivity uses. It also sets a "createGroup" extra, and FLAG_ACTIVITY_NEW_TASK is
     * added. This activity stays open underneath.
     */
    fun startChatActivity(groupId:String,groupName:String) {
        val chatInfo = ChatInfo()
        chatInfo.type = V2TIMConversation.V2TIM_GROUP
        chatInfo.id = groupId
        chatInfo.chatName = groupName
        val intent = Intent(this, ChatRoomActivity::class.java)
        intent.putExtra("chat_info", chatInfo)
        intent.putExtra("createGroup", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)

    }
}
