/*
 * Runs a chat screen built on chat_layout: it reads a ChatInfo from the launching intent and fills
 * a horizontal row of function buttons, picking the labels by the stored identityName. Each button
 * tap opens a picker dialog, and the item the user chooses goes to a matching layout helper
 * together with chat_layout. The helpers are created once in initView and captured by the click
 * lambdas, so every tap reuses the same instances. The activity registers with EventBus at the end
 * of initView and unregisters in onDestroy, and a delete event reloads the messages. onNewIntent
 * swaps in a new ChatInfo and sends a greeting text to it.
 */
package com.melmerix.im.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenvario.wx.library.base.BaseActivity
import com.fenvario.wx.library.model.BanquetListBean
import com.fenvario.wx.library.model.CaseListBean
import com.fenvario.wx.library.model.DiscountListBean
import com.fenvario.wx.library.model.DynamicListBean
import com.fenvario.wx.library.model.MealListBean
import com.fenvario.wx.library.utils.SpUtils
import com.fenvario.wx.library.utils.toast
import com.melmerix.im.R
import com.melmerix.im.adapter.ChatBottomFuncAdapter
import com.melmerix.im.dialog.SendCustomDialogFragment
import com.melmerix.im.dialog.SendCustomMealDialogFragment
import com.melmerix.im.dialog.SendWeChatDialogFragment
import com.melmerix.im.helper.banquet.ChatBanquetLayoutHelper
import com.melmerix.im.helper.caselist.ChatCaseLayoutHelper
import com.melmerix.im.helper.discount.ChatDiscountLayoutHelper
import com.melmerix.im.helper.dynamic.ChatDynamicLayoutHelper
import com.melmerix.im.helper.meal.ChatMealLayoutHelper
import com.melmerix.im.helper.wechat.ChatWxLayoutHelper
import com.tencent.imsdk.v2.V2TIMGroupAtInfo
import com.tencent.qcloud.tim.uikit.event.DeleteChatInfoEvent
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

import kotlinx.android.synthetic.main.activity_chat_room.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Screen that hosts one conversation and forwards picked items from the dialogs to the chat layout
 * helpers.
 */
class ChatRoomActivity : BaseActivity() {
    /**
     * Assigned in initView. Its data list both labels the buttons and drives the click dispatch,
     * which looks up the tapped label by index.
     */
    private lateinit var mBottomFuncAdapter: ChatBottomFuncAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_chat_room
    }

    /**
     * Builds the screen in one pass: the default layout, then the message handlers, the chat info,
     * the call buttons, the function row and its dispatch. EventBus registration comes last and
     * must stay paired with the unregister in onDestroy.
     */
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        chat_layout.initDefault()
        mBottomFuncAdapter = ChatBottomFuncAdapter()
        val messageLayout = chat_layout.messageLayout
        // Plain clicks and avatar clicks only toast the message type. A long press opens the item
        // menu.
        messageLayout.setOnItemClickListener(object : MessageLayout.OnItemClickListener {
            override fun onMessageClick(view: View?, position: Int, messageInfo: MessageInfo) {

                toast("onMessageClick:" + messageInfo.msgType)

            }

            override fun onMessageLongClick(view: View?, position: Int, messageInfo: MessageInfo?) {
                // Passes position minus one to showItemPopMenu, so a long press at position 3 asks
                // for the menu of item 2.
                chat_layout.messageLayout.showItemPopMenu(position - 1, messageInfo, view);
            }

            override fun onUserIconClick(view: View?, position: Int, messageInfo: MessageInfo) {
                toast("onUserIconClick:" + messageInfo.msgType)
            }

        })
        //从TUIKit系统间TUIKit获得的 chatInfo
        val chatInfo = intent.getSerializableExtra("chat_info") as ChatInfo
        intent.getBooleanExtra("createGroup", false)
        // The cast just above throws if the chat_info extra is missing or is not a ChatInfo, so
        // the launcher must always supply it.
        chat_layout.setChatInfo(chatInfo)

        //如果不想使用Demo中的音视频通话，则可以屏蔽这两行代码
        chat_layout.inputLayout.enableAudioCall()
        chat_layout.inputLayout.enableVideoCall()

        //自定义群聊面板扩展按钮
        val rv_func = chat_layout.rvFunc
        // Horizontal, non-reversed layout, so the labels appear left to right in list order.
        rv_func.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_func.adapter = mBottomFuncAdapter

        val list = ArrayList<String>()
        // An identityName equal to 酒店 yields 宴会厅, 用餐预订, 案例, 动态, 优惠. Any other value, including the
        // empty default when nothing is stored, yields 案例, 动态, 优惠, 婚礼案例, 套餐.
        if ("酒店" == SpUtils.getString(this, "identityName", "")) {
            list.clear()
            list.add("宴会厅")
            list.add("用餐预订")
            list.add("案例")
            list.add("动态")
            list.add("优惠")
        } else {
            list.clear()
            list.add("案例")
            list.add("动态")
            list.add("优惠")
            list.add("婚礼案例")
            list.add("套餐")
        }
        // From here on, the adapter's data is the list that the click listener indexes with i.
        mBottomFuncAdapter.setNewData(list)

        // One helper serves every tap. A fresh dialog is built per tap, and on send it passes the
        // entered text to the helper, then dismisses itself.
        val helper = ChatWxLayoutHelper(this)
        chat_layout.btnWx.setOnClickListener {
            val weChatDialogFragment = SendWeChatDialogFragment()
            weChatDialogFragment.setOnSendClickListener(object : SendWeChatDialogFragment.IOnSendClickListener {
                override fun onSendWeChat(wechat: String) {
                    helper.customizeChatLayout(chat_layout, wechat)
                    weChatDialogFragment.dismiss()
                }
            })
            weChatDialogFragment.show(supportFragmentManager, "SendWeChatDialogFragment")
        }
        chat_layout.btnAddMember.setOnClickListener {
            // Starts AddMemberActivity with no extras, so it receives nothing about the current
            // chat.
            startActivity<AddMemberActivity>()

        }
        // These helpers live as long as this initView call's lambdas, and each dialog method
        // receives the one it needs.
        val banquetHelper = ChatBanquetLayoutHelper(this)
        val caseHelper = ChatCaseLayoutHelper(this)
        val dynamicHelper = ChatDynamicLayoutHelper(this)
        val discountHelper = ChatDiscountLayoutHelper(this)
        val mealHelper = ChatMealLayoutHelper(this)
        //根据所点按钮的名称弹出对应的发送对话框

        mBottomFuncAdapter.setOnItemClickListener { _, _, i ->
            when {
                "宴会厅" == mBottomFuncAdapter.data[i] -> {
                    // Dispatch compares the tapped label string. For example, tapping index 0 in
                    // the 酒店 list matches 宴会厅 and opens the banquet picker.
                    banquetDialog(banquetHelper, "宴会厅")
                }
                "案例" == mBottomFuncAdapter.data[i] -> {
                    caseDialog(caseHelper, "案例")
                }
                "动态" == mBottomFuncAdapter.data[i] -> {
                    dynamicDialog(dynamicHelper, "动态")

                }
                "优惠" == mBottomFuncAdapter.data[i] -> {
                    discountDialog(discountHelper, "优惠")
                }
                "用餐预订" == mBottomFuncAdapter.data[i] -> {
                    roomDialog(mealHelper)
                }
                "婚礼案例" == mBottomFuncAdapter.data[i] -> {
                    // 婚礼案例 opens the same case picker as 案例, with typeName 案例, so the dialog
                    // cannot tell the two apart.
                    caseDialog(caseHelper, "案例")
                }
            }
        }

        //注册eventbus
        EventBus.getDefault().register(this)


    }

    /**
     * 宴会
     */
    private fun banquetDialog(banquetHelper: ChatBanquetLayoutHelper,typeName: String) {

        // The dialog is typed to the banquet bean. On a banner click it reports a position and the
        // list, and mList[pos] is the item handed to the helper.
        val sendDialog = SendCustomDialogFragment<BanquetListBean.DataBean>()
        sendDialog.setOnBannerClickListener(object : SendCustomDialogFragment.IOnBannerClickListener<BanquetListBean.DataBean> {
            override fun onBannerClick(pos: Int, mList: List<BanquetListBean.DataBean>) {
                banquetHelper.customizeChatLayout(chat_layout, mList[pos])
                sendDialog.dismiss()
            }
        })

        // typeName travels in the arguments bundle under "typeName", set before show so the dialog
        // has it when it is created.
        val bundle = Bundle()
        bundle.putString("typeName", typeName)
        sendDialog.setArguments(bundle)
        sendDialog.show(supportFragmentManager, "SendCustomDialogFragment")

    }

    /**
     * 案例
     */
    private fun caseDialog(caseHelper: ChatCaseLayoutHelper,typeName: String) {
        // Same flow as banquetDialog, typed to the case bean.
        val sendDialog = SendCustomDialogFragment<CaseListBean.DataBean>()
        sendDialog.setOnBannerClickListener(object : SendCustomDialogFragment.IOnBannerClickListener<CaseListBean.DataBean> {
            override fun onBannerClick(pos: Int, mList: List<CaseListBean.DataBean>) {
                caseHelper.customizeChatLayout(chat_layout, mList[pos])
                sendDialog.dismiss()
            }
        })
        val bundle = Bundle()
        bundle.putString("typeName", typeName)
        sendDialog.setArguments(bundle)
        sendDialog.show(supportFragmentManager, "SendCustomDialogFragment")
    }

    /**
     * 动态
     */
    private fun dynamicDialog(dynamicHelper: ChatDynamicLayoutHelper,typeName: String) {
        // Same flow, typed to the dynamic bean.
        val sendDialog = SendCustomDialogFragment<DynamicListBean.DataBean>()
        sendDialog.setOnBannerClickListener(object : SendCustomDialogFragment.IOnBannerClickListener<DynamicListBean.DataBean> {
            override fun onBannerClick(pos: Int, mList: List<DynamicListBean.DataBean>) {
                dynamicHelper.customizeChatLayout(chat_layout, mList[pos])
                sendDialog.dismiss()
            }
        })

        val bundle = Bundle()
        bundle.putString("typeName", typeName)
        sendDialog.setArguments(bundle)
        sendDialog.show(supportFragmentManager, "SendCustomDialogFragment")
    }

    /**
     * 优惠
     */
    private fun discountDialog(discountHelper: ChatDiscountLayoutHelper,typeName: String) {
        // Same flow, typed to the discount bean.
        val sendDialog = SendCustomDialogFragment<DiscountListBean.DataBean>()
        sendDialog.setOnBannerClickListener(object : SendCustomDialogFragment.IOnBannerClickListener<DiscountListBean.DataBean> {
            override fun onBannerClick(pos: Int, mList: List<DiscountListBean.DataBean>) {
                discountHelper.customizeChatLayout(chat_layout, mList[pos])
                sendDialog.dismiss()
            }
        })

        val bundle = Bundle()
        bundle.putString("typeName", typeName)
        sendDialog.setArguments(bundle)
        sendDialog.show(supportFragmentManager, "SendCustomDialogFragment")
    }

    /**
     * 用餐预订
     */
    private fun roomDialog(mealHelper: ChatMealLayoutHelper) {
        // The meal dialog reports the chosen bean directly rather than a position and list, and it
        // receives no typeName arguments.
        val sendDialog = SendCustomMealDialogFragment()
        sendDialog.setOnBannerClickListener(object : SendCustomMealDialogFragment.IOnMealClickListener {
            override fun onMealClick(pos: Int, bean: MealListBean.DataBean) {
                mealHelper.customizeChatLayout(chat_layout, bean)
                sendDialog.dismiss()
            }

        })
        // Uses the same fragment tag as the other pickers.
        sendDialog.show(supportFragmentManager, "SendCustomDialogFragment")
    }

    /**
     * Maps the @ type to a visible banner text. Type 0, or any value outside 1 to 3, hides the
     * banner with GONE so it takes no space.
     */
    private fun updateAtInfoLayout(mChatInfo: ChatInfo) {
        //自己有被@或者是有@所有人标识 则显示

        val atInfoType = getAtInfoType(mChatInfo.atInfoList)
        // Example: a list holding one AT_ME entry and one AT_ALL entry gives 3, and both tags are
        // shown.
        when (atInfoType) {
            1 -> {
                chat_layout.atInfoLayout.visibility = View.VISIBLE
                chat_layout.atInfoLayout.text = "[有人@我]"
            }
            2 -> {
                chat_layout.atInfoLayout.visibility = View.VISIBLE
                chat_layout.atInfoLayout.text = "[@所有人]"
            }
            3 -> {
                chat_layout.atInfoLayout.visibility = View.VISIBLE
                chat_layout.atInfoLayout.text = "[有人@我][@所有人]"
            }
            else -> {
                chat_layout.atInfoLayout.visibility = View.GONE
            }
        }
    }

    /**
     * 获取聊天对象的@类型
     *
     * @return 0 =没有， 1= atMe，2= atAll，3= atAll & atMe
     */
    private fun getAtInfoType(atInfoList: List<V2TIMGroupAtInfo>?): Int {
        // Scans every entry and sets one flag per kind. Entries with any other atType leave both
        // flags false.
        var haveAtMe = false
        var haveAtAll = false
        // A null or empty list returns 0 before the loop.
        if (atInfoList == null || atInfoList.isEmpty()) {
            return 0
        }
        for (atInfo in atInfoList) {
            if (atInfo.atType == V2TIMGroupAtInfo.AT_TYPE_AT_ME) {
                haveAtMe = true
            } else if (atInfo.atType == V2TIMGroupAtInfo.AT_TYPE_AT_ALL) {
                haveAtAll = true
            }
        }
        // Both flags are checked first, so 3 wins over 2 and 1. A list holding only AT_ALL entries
        // gives 2.
        return if (haveAtAll && haveAtMe) {
            3
        } else if (haveAtAll) {
            2
        } else if (haveAtMe) {
            1
        } else {
            0
        }
    }

    //收到删除消息事件后重新加载聊天消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMsg(event: DeleteChatInfoEvent) {
        // Passing null reloads the messages from the start after any delete event, whichever
        // message was removed.
        chat_layout.loadChatMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The chat is exited before unregistering, so a delete event arriving in between still
        // hits the same layout.
        chat_layout.exitChat()
        EventBus.getDefault().unregister(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reads the same "chat_info" key as initView, and the cast throws on a missing extra in
        // the same way.
        val chatInfo = intent.getSerializableExtra("chat_info") as ChatInfo
        chat_layout.setChatInfo(chatInfo)
        // Every new intent sends this greeting as a text message to chatInfo.id, so bringing the
        // activity back again sends it again.
        GroupChatManagerKit.getInstance().sendGroupMessage(MessageInfoUtil.buildTextMessage("您好，欢迎进入我的名片。有什么问 题可以与我沟通。"), chatInfo.id, false, null)
    }


}
