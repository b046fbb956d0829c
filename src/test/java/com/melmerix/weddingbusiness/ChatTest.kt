/*
 * Robolectric tests that drive the chat screens end to end. Each test logs in, builds the chat
 * list, room, member or location activities, and injects peer messages with
 * V2TIMManager.deliverIncoming. It then taps on-screen text, waits for the UI and checks both what
 * is shown and what the IM history stores. The private helpers at the bottom find views by exact
 * visible text, climb to a clickable parent to tap, open a one-to-one room for a peer and read
 * that peer's history. The hotel and planner numbers log in as two identities whose rooms offer
 * different function buttons.
 */
package com.melmerix.weddingbusiness

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenvario.wx.library.utils.SpUtils
import com.google.gson.Gson
import com.melmerix.im.activity.AddMemberActivity
import com.melmerix.im.activity.ChatListActivity
import com.melmerix.im.activity.ChatRoomActivity
import com.melmerix.im.util.TxImUtil
import com.melmerix.server.ContentEndpoints
import com.melmerix.server.Store
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.lbssearch.TencentSearch
import com.tencent.qcloud.tim.uikit.LocationActivity
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.model.CustomCommonMsgBean
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageLocationHolder
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class ChatTest : AppTest() {
    /**
     * Phone numbers passed to loginAs; only the planner's function bar is asserted exactly, as the
     * five entries in plannerGetsTheOtherCardSetAndSendsTheCasePagedTo.
     */
    private val hotel = "13800000001"
    private val planner = "13800000002"

    @Before
    fun resetIm() {
        // Tests assert single() history entries, unread totals and which search places appear, so
        // IM state and test places are reset before every test.
        V2TIMManager.reset()
        TencentSearch.clearTestPlaces()
    }

    @Test
    fun job55_customerMessageIsListedAndAnsweredInTheRoom() {
        imLogin(hotel)
        // A null third argument delivers a one-to-one message; group tests pass the group id there
        // instead.
        V2TIMManager.deliverIncoming("cust55", null, null, text("想看看宴会厅"))
        val list = Robolectric.buildActivity(ChatListActivity::class.java).setup().get()
        // The list label carries the unread count in brackets, so one undelivered-to-room message
        // shows as "cust55 (1)".
        waitFor { find(list.window.decorView, "cust55 (1)") != null }
        tap(list.window.decorView, "cust55 (1)")
        val room = next(list, ChatRoomActivity::class.java)
        waitFor { texts(room).contains("想看看宴会厅") }
        chat(room).inputLayout.inputText.setText("欢迎到店参观")
        chat(room).inputLayout.sendButton.performClick()
        waitFor { texts(room).contains("欢迎到店参观") }
        // The peer's message comes before the reply, so the history here is in oldest-first order.
        assertEquals(listOf("想看看宴会厅", "欢迎到店参观"), history("cust55").map { it.textElem.text })
        // After the room has shown the message, the label drops the "(1)" suffix.
        waitFor { find(list.window.decorView, "cust55") != null }
    }

    @Test
    fun job56_hotelSendsBanquetHallCard() {
        imLogin(hotel)
        val room = room("cust56")
        tap(room.window.decorView, "宴会厅")
        waitFor { find(dialog(), "锦华厅") != null }
        // "(1/1)" is the dialog's page indicator: one page holding the single hall.
        assertTrue(texts(dialog()).contains("(1/1)"))
        tap(dialog(), "锦华厅")
        // The sent card in the room shows the hall's table range, written with two spaces after
        // the label.
        waitFor { texts(room).contains("桌数  10 - 50") }
        assertTrue(texts(room).containsAll(listOf("锦华厅", "锦华大酒店")))
        // The custom message's description is the bracketed card kind, which is what the
        // assertions use to tell card types apart.
        assertEquals("[宴会厅]", history("cust56").single().customElem.description)
    }

    @Test
    fun job57_hotelSendsPrivateRoomMealCard() {
        imLogin(hotel)
        val room = room("cust57")
        tap(room.window.decorView, "用餐预订")
        waitFor { find(dialog(), "豪华包间 芙蓉厅") != null }
        assertTrue(texts(dialog()).contains("1 - 3人"))
        tap(dialog(), "豪华包间 芙蓉厅")
        // Picking a meal card also closes the dialog, so the wait checks both the card text and
        // that the dialog is no longer showing.
        waitFor { texts(room).contains("1 - 3人") && !ShadowDialog.getLatestDialog().isShowing }
        assertEquals("[用餐预订]", history("cust57").single().customElem.description)
    }

    @Test
    fun job58_sendsWeChatIdCard() {
        imLogin(hotel)
        val room = room("cust58")
        chat(room).btnWx.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_wx).setText("jinhua_wx")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        // The WeChat card text joins the hotel name and the entered id, separated by two spaces.
        waitFor { texts(room).contains("锦华大酒店的微信号  jinhua_wx") }
        assertEquals("[微信]", history("cust58").single().customElem.description)
    }

    @Test
    fun job59_createsGroupAndChatsInIt() {
        val me = imLogin(hotel)
        val room = room("cust59")
        chat(room).btnAddMember.performClick()
        val add = next(room, AddMemberActivity::class.java)
        assertTrue(texts(add).contains("发起群聊"))
        // Finishing with nothing selected still creates a group.
        add.findViewById<View>(R.id.btn_finish).performClick()
        val group = next(add, ChatRoomActivity::class.java)
        val info = group.intent.getSerializableExtra("chat_info") as ChatInfo
        assertEquals(V2TIMConversation.V2TIM_GROUP, info.type)
        assertEquals("android", info.chatName)
        // The logged-in user is listed first, ahead of the two member accounts.
        assertEquals(listOf(me, "member-account-1", "member-account-2"), V2TIMManager.getInstance().getGroupMembers(info.id))
        // Delivering with info.id as the group argument routes the message into the newly opened
        // group room.
        V2TIMManager.deliverIncoming("member-account-1", null, info.id, text("大家好"))
        waitFor { texts(group).contains("大家好") }
    }

    @Test
    fun job60_sendsAPlaceFoundBySearchAsLocation() {
        TencentSearch.addTestPlace("p1", "锦华大酒店", "长江西路100号", 31.850, 117.250)
        TencentSearch.addTestPlace("p2", "锦华停车场", "长江西路102号", 31.851, 117.251)
        // This place is about 0.65° of latitude and 0.75° of longitude from the hotel, while p2 is
        // 0.001° away on both axes, so only p2 is expected in the nearby list.
        TencentSearch.addTestPlace("p3", "锦华郊外仓库", "远处", 32.500, 118.000)
        imLogin(hotel)
        val room = room("cust60")
        tap(room.window.decorView, "位置")
        val loc = next(room, LocationActivity::class.java)
        loc.findViewById<EditText>(R.id.search_input).setText("锦华大酒店")
        val results = loc.findViewById<RecyclerView>(R.id.refreshView_search)
        waitFor { find(results, "长江西路100号") != null }
        // Tapping a search result loads places near it into the second list.
        tap(results, "锦华大酒店")
        val nearby = loc.findViewById<RecyclerView>(R.id.refreshView)
        waitFor { find(nearby, "锦华停车场") != null }
        assertFalse(texts(nearby).contains("锦华郊外仓库"))
        tap(nearby, "锦华停车场")
        loc.findViewById<View>(R.id.btn_send).performClick()
        // Sending a place closes LocationActivity before the message appears in the history.
        assertTrue(loc.isFinishing)
        waitFor { history("cust60").isNotEmpty() }
        // For a location message the description is the chosen place's name, not a bracketed card
        // kind.
        assertEquals("锦华停车场", history("cust60").single().customElem.description)
        val list = chat(room).messageLayout
        // Checks that the row at adapter position 1 is drawn as a location message.
        waitFor { list.findViewHolderForAdapterPosition(1) is MessageLocationHolder }
    }

    @Test
    fun job61_backgroundMessageNotifiesSetsBadgeAndTapOpensTheChat() {
        loginAs(hotel)
        // The device brand is set before MainActivity starts; the badge broadcast checked below
        // uses that brand's launcher action.
        ShadowBuild.setBrand("vivo")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Pausing and stopping MainActivity puts the app in the background, which is when incoming
        // messages raise notifications.
        main.pause().stop()
        V2TIMManager.deliverIncoming("cust61", null, null, text("明天能看场地吗"))
        // Idling the main looper for one second lets the notification and the badge broadcast be
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val n = notifications().single()
        assertEquals("cust61", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("明天能看场地吗", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val badge = shadowOf(app).broadcastIntents.last { it.action == "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM" }
        // One unread message gives a badge count of 1; -1 would mean the extra is missing.
        assertEquals(1, badge.getIntExtra("notificationNum", -1))
        main.start().resume()
        // The notification's content intent carries the saved Intent, and the room is built from
        // it exactly as a tap would open it.
        val open = shadowOf(n.contentIntent).savedIntent
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, open).setup().get()
        waitFor { texts(room).contains("明天能看场地吗") }
        // Opening the room reads the message, so the total unread count drops to 0.
        assertEquals(0, V2TIMManager.getInstance().totalUnreadCount)
    }

    @Test
    fun plannerGetsTheOtherCardSetAndSendsTheCasePagedTo() {
        imLogin(planner)
        // loginAs stores the facilitator id, and the cases below are filed under it so the case
        // dialog lists them.
        val fac = SpUtils.getString(app, "facilitatorId", "")
        addCase(fac, "草坪婚礼", "户外草坪仪式", 0)
        // Sort 0 and 1 put 草坪婚礼 on the first page and 水晶婚礼 on the second, which is why it shows
        // "(1/2)" and paging is needed.
        addCase(fac, "水晶婚礼", "室内水晶舞台", 1)
        val room = room("cust-p")
        assertEquals(listOf("案例", "动态", "优惠", "婚礼案例", "套餐"), texts(chat(room).rvFunc))
        tap(room.window.decorView, "婚礼案例")
        waitFor { find(dialog(), "草坪婚礼") != null }
        // This dialog is closed without picking, so no message is sent and history stays at one
        // entry after the case is sent.
        ShadowDialog.getLatestDialog().dismiss()
        tap(room.window.decorView, "案例")
        waitFor { find(dialog(), "草坪婚礼") != null }
        assertTrue(texts(dialog()).contains("(1/2)"))
        // The ViewPager is the first child of the view with id viewPager; advancing currentItem by
        // one moves to page 2 of 2.
        val pager = dialog().findViewById<ViewGroup>(R.id.viewPager).getChildAt(0) as ViewPager
        pager.currentItem = pager.currentItem + 1
        waitFor { texts(dialog()).contains("(2/2)") }
        tap(dialog(), "水晶婚礼")
        waitFor { texts(room).containsAll(listOf("水晶婚礼", "室内水晶舞台")) }
        assertEquals("[案例]", history("cust-p").single().customElem.description)
    }

    @Test
    fun postAndDiscountCardsCarryTheChosenItem() {
        val me = imLogin(hotel)
        val fac = SpUtils.getString(app, "facilitatorId", "")
        server.store().table(ContentEndpoints.Post::class.java)["p1"] = ContentEndpoints.Post().apply {
            Id = "p1"; UserId = me; FacilitatorId = fac; Title = "周末婚宴档期"; Content = "还有三个好日子"; FileType = 1
            FilesId = ""; CoverImg = ""; CreateTime = "2024-05-01 10:00:00"
        }
        // Stores an image in the test server and gets back its key; the discount card must carry
        // that image's file URL.
        val caption = server.store().image("#E67E22")
        server.store().table(ContentEndpoints.Discount::class.java)["d1"] = ContentEndpoints.Discount().apply {
            Id = "d1"; FacilitatorId = fac; Discount = "婚宴九折"; Caption = caption; CreateTime = "2024-05-01 10:00:00"
        }
        val room = room("cust-d")
        tap(room.window.decorView, "动态")
        waitFor { find(dialog(), "周末婚宴档期") != null }
        tap(dialog(), "周末婚宴档期")
        waitFor { texts(room).containsAll(listOf("周末婚宴档期", "还有三个好日子")) }
        tap(room.window.decorView, "优惠")
        waitFor { find(dialog(), "婚宴九折") != null }
        tap(dialog(), "婚宴九折")
        // Both cards are sent in tap order, so the history holds the post first and the discount
        // second.
        waitFor { history("cust-d").size == 2 }
        assertEquals(listOf("[动态]", "[优惠]"), history("cust-d").map { it.customElem.description })
        // The custom message data is JSON for CustomCommonMsgBean, which is where the discount
        // image URL travels.
        val card = Gson().fromJson(String(history("cust-d")[1].customElem.data), CustomCommonMsgBean::class.java)
        assertEquals(Store.fileUrl(caption), card.discountUrl)
    }

    @Test
    fun weChatAndLocationAreNotSentWithoutAnIdOrAPlace() {
        imLogin(hotel)
        val room = room("cust-e")
        chat(room).btnWx.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
        // With an empty WeChat id the positive button only toasts and leaves the dialog open.
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_negative).performClick()
        tap(room.window.decorView, "位置")
        val loc = next(room, LocationActivity::class.java)
        loc.findViewById<View>(R.id.btn_send).performClick()
        // Sending with no place chosen toasts and leaves LocationActivity open.
        assertEquals("请选择位置", ShadowToast.getTextOfLatestToast())
        assertFalse(loc.isFinishing)
        // Neither attempt reaches the IM history.
        assertTrue(history("cust-e").isEmpty())
    }

    @Test
    fun backgroundBurstNotifiesPerConversationWhoseTapsOpenTheirChatsAndForegroundIsQuiet() {
        imLogin(hotel)
        var group = ""
        // The group id is read from onSuccess and used right after, so the test depends on the
        // callback having run before deliverIncoming.
        GroupChatManagerKit.createGroupChat(GroupInfo().apply { groupName = "婚宴群"; memberDetails = listOf(GroupMemberInfo().apply { account = "cust-g" }) },
            object : IUIKitCallBack {
                override fun onSuccess(data: Any?) { group = data as String }
                override fun onError(module: String?, errCode: Int, errMsg: String?) {}
            })
        val list = Robolectric.buildActivity(ChatListActivity::class.java).setup()
        // The chat list is paused and stopped so the burst arrives while the app is in the
        // background.
        list.pause().stop()
        V2TIMManager.deliverIncoming("cust-a", null, null, text("单独一条"))
        V2TIMManager.deliverIncoming("cust-g", null, group, text("第一条"))
        V2TIMManager.deliverIncoming("cust-g", null, group, text("第二条"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Notifications are keyed by title: the sender id for one-to-one chats, the group id for
        // the group.
        val byTitle = notifications().associateBy { it.extras.getString(Notification.EXTRA_TITLE) }
        assertEquals(setOf("cust-a", group), byTitle.keys)
        assertEquals("单独一条", byTitle["cust-a"]!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The two group messages share one notification whose text is the count in brackets
        // followed by the latest message.
        assertEquals("[2条] 第二条", byTitle[group]!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        list.start().resume()
        V2TIMManager.deliverIncoming("cust-g", null, group, text("第三条"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // In the foreground the third group message raises nothing new, so the group notification
        // still reads "[2条] 第二条".
        assertEquals("[2条] 第二条", notifications().single { it.extras.getString(Notification.EXTRA_TITLE) == group }.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val a = Robolectric.buildActivity(ChatRoomActivity::class.java, shadowOf(byTitle["cust-a"]!!.contentIntent).savedIntent).setup().get()
        // Each notification's content intent opens the conversation it belongs to.
        assertEquals("cust-a", (a.intent.getSerializableExtra("chat_info") as ChatInfo).id)
        waitFor { texts(a).contains("单独一条") }
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, shadowOf(byTitle[group]!!.contentIntent).savedIntent).setup().get()
        assertEquals(V2TIMConversation.V2TIM_GROUP, (room.intent.getSerializableExtra("chat_info") as ChatInfo).type)
        // The group room shows all three messages, including the one that arrived in the
        // foreground.
        waitFor { texts(room).containsAll(listOf("第一条", "第二条", "第三条")) }
    }

    private fun addCase(fac: String, title: String, content: String, sort: Int) {
        // Cases are keyed and identified by their title, so two calls with the same title replace
        // each other.
        server.store().table(ContentEndpoints.Case::class.java)[title] = ContentEndpoints.Case().apply {
            Id = title; FacilitatorId = fac; LogTitle = title; LogContent = content; CoverMap = ""; Imgs = ""; Videos = ""
            CreateTime = "2024-05-01 10:00:00"; Type = 1; Sort = sort
        }
    }

    /**
     * Logs in to the app, then to IM with the stored userId, and returns that id so tests can
     * compare it with group members.
     */
    private fun imLogin(phone: String): String {
        loginAs(phone)
        val me = SpUtils.getString(app, "userId", "")
        TxImUtil.login(me)
        return me
    }

    /** The room as ChatListActivity opens it for a conversation. */
    private fun room(peer: String): ChatRoomActivity {
        val info = ChatInfo().apply { id = peer; chatName = peer; type = V2TIMConversation.V2TIM_C2C }
        // The extra key "chat_info" is the same one the tests read back from opened rooms.
        return Robolectric.buildActivity(ChatRoomActivity::class.java, Intent(app, ChatRoomActivity::class.java).putExtra("chat_info", info)).setup().get()
    }

    /**
     * The room's ChatLayout, which exposes the input bar, the function buttons, the WeChat and
     * add-member buttons and the message list.
     */
    private fun chat(room: ChatRoomActivity) = room.findViewById<ChatLayout>(R.id.chat_layout)

    /**
     * The latest dialog's root view; the !! makes it fail when no dialog has a window.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun text(s: String): V2TIMMessage = V2TIMManager.createTextMessage(s)

    /**
     * Up to 50 stored messages of the one-to-one conversation with peer.
     */
    private fun history(peer: String) = V2TIMManager.getInstance().getHistory(V2TIMConversation.idOf(peer, null), null, 50)

    /**
     * Every notification posted so far, read from Robolectric's shadow NotificationManager.
     */
    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Depth-first search for the first visible TextView whose full text equals text; subtrees that
     * are INVISIBLE or GONE are skipped.
     */
    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        // EditTexts are excluded so text typed into an input never matches the label being
        // searched for.
        root is TextView && root !is EditText && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view showing text, or the nearest parent that takes taps. */
    private fun tap(root: View, text: String) {
        // A missing text fails the test with its own message rather than a null error.
        var v: View? = find(root, text) ?: throw AssertionError("\"$text\" is not on screen")
        // Labels are often plain TextViews inside a clickable row, so the loop climbs parents
        // until one has a click listener.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        // If no ancestor has a listener, v ends as null and the !! throws.
        v!!.performClick()
    }
}
