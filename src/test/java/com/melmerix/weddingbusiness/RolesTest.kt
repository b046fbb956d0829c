/*
 * Runs the order screens of three non-hotel merchant roles, and the hotel's Order tab, under
 * Robolectric against the test server that AppTest provides. Each test logs in with a role's
 * phone, drives real activities and fragments by tapping views, and then checks two things: the
 * screen, and the records the server stored, read through orders(), reserves() and notices().
 * Orders and car reservations are often created straight through MainRetrofit.apiService first, so
 * a test can open a detail or a waiting list that already has data. The helpers at the end find
 * views by their exact shown text, climb to the enclosing RecyclerView row, and wait for popups
 * and dialogs before clicking them.
 */
package com.melmerix.weddingbusiness

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.melmerix.server.OrderEndpoints
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.model.SaveBaseInfoBean
import com.melmerix.weddingbusiness.ui.activity.order.AddDressBookActivity
import com.melmerix.weddingbusiness.ui.activity.order.AddReservationCarActivity
import com.melmerix.weddingbusiness.ui.activity.order.OrderWaitDetailActivity
import com.melmerix.weddingbusiness.ui.activity.order.QueryScheduleActivity
import com.melmerix.weddingbusiness.ui.activity.order.ReservationFormActivity
import com.melmerix.weddingbusiness.ui.activity.order.WeddingCalendarBookActivity
import com.melmerix.weddingbusiness.ui.activity.other.OtherDetailActivity
import com.melmerix.weddingbusiness.ui.activity.other.WeddingDressDetailActivity
import com.melmerix.weddingbusiness.ui.fragment.manager.OrderFragment
import com.melmerix.weddingbusiness.ui.fragment.order.NCalendarOtherFragment
import com.melmerix.weddingbusiness.ui.fragment.order.OrderOtherListFragment
import com.melmerix.weddingbusiness.ui.fragment.order.OrderOtherWaitFragment
import com.melmerix.weddingbusiness.ui.fragment.order.OrderWaitFragment
import com.necer.utils.Util
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Jobs 19-26 for the roles OrdersTest leaves out: the bridal shop (婚纱), the wedding-car firm and the hotel's order tab. */
class RolesTest : AppTest() {
    /**
     * The bridal shop's login phone, and the user id its orders and deposits are expected to
     * carry.
     */
    private val dress = "13800000006"
    private val dressUser = "5f1d2a7c-0c3e-4b8a-9d21-7a6e1c0b0006"
    /**
     * The car firm's login phone and user id; carUser is also the firm a planner reserves in
     * reserveCar and is expected as UserId on every reservation.
     */
    private val car = "13800000004"
    private val carUser = "5f1d2a7c-0c3e-4b8a-9d21-7a6e1c0b0004"
    /**
     * These are passed to setReservedOrder with carUser in reserveCar; plannerUser is also the
     * recipient expected on the refusal notice.
     */
    private val carIdentity = "F44AC45B-F7CA-4A20-B773-50AA9FFE48C5"
    private val plannerUser = "5f1d2a7c-0c3e-4b8a-9d21-7a6e1c0b0002"
    private val plannerFac = "8e2b6c1d-4f5a-4a3b-8c7d-1e2f3a4b0002"
    /**
     * Id of an order the server store already holds for the bridal shop; only the waiting-list
     * test reads it, and it expects Status 2 after the refusal.
     */
    private val dressOrder = "3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0502"

    // ---- the role branches of the Order tab and of the order lists ----

    @Test
    fun eachRoleGetsItsOwnOrderTabs() {
        // The hotel login sees the message button and the hall tabs, and no calendar fragment of
        // the other roles.
        loginAs("13800000001")
        var main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var tab = frag(main, OrderFragment::class.java)!!.requireView()
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.btn_message).visibility)
        assertTrue(texts(tab).containsAll(listOf("宴会厅", "单间")))
        assertNull(frag(main, NCalendarOtherFragment::class.java))

        // A fresh MainActivity is built after each login, so its Order tab is set up for the role
        // that just logged in.
        loginAs(dress)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab = frag(main, OrderFragment::class.java)!!.requireView()
        assertEquals(View.GONE, tab.findViewById<View>(R.id.btn_message).visibility)
        assertTrue(texts(tab).containsAll(listOf("订单", "待接单")))
        assertEquals(View.GONE, tab.findViewById<View>(R.id.btn_reservation_form).visibility)
        // The two roles differ in which waiting-list fragment is attached: the bridal shop gets
        // OrderWaitFragment and the car firm OrderOtherWaitFragment, never both.
        assertTrue(frag(main, OrderWaitFragment::class.java) != null && frag(main, OrderOtherWaitFragment::class.java) == null)

        loginAs(car)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab = frag(main, OrderFragment::class.java)!!.requireView()
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.btn_reservation_form).visibility)
        assertTrue(frag(main, OrderOtherWaitFragment::class.java) != null && frag(main, OrderWaitFragment::class.java) == null)
    }

    @Test
    fun ordersOpenTheRolesOwnFormAndDetail() {
        // Thirty days ahead, so the date lies well inside the calendar's future range.
        val day = LocalDate.now().plusDays(30)
        loginAs(dress)
        addOrder(dressUser, "高远", day)
        val book = dayList(day)
        book.findViewById<View>(R.id.btn_func).performClick()
        // nextStartedActivity removes the intent it returns, so the check after the row tap sees
        // only the detail screen's intent.
        assertEquals(AddDressBookActivity::class.java.name, shadowOf(book).nextStartedActivity.component?.className)
        // List rows show the groom's name and phone joined by one space, which is the format
        // addOrder's data produces.
        waitFor { find(book, "高远 13911110001") != null }
        row(find(book, "高远 13911110001")!!).performClick()
        assertEquals(WeddingDressDetailActivity::class.java.name, shadowOf(book).nextStartedActivity.component?.className)

        loginAs(car)
        addOrder(carUser, "钱程", day)
        val carBook = dayList(day)
        carBook.findViewById<View>(R.id.btn_func).performClick()
        // For the car firm the day list's add button starts nothing; its orders open from the
        // Order tab's list instead.
        assertNull(shadowOf(carBook).nextStartedActivity)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = frag(main, OrderOtherListFragment::class.java)!!.requireView()
        waitFor { find(list, "钱程 13911110001") != null }
        row(find(list, "钱程 13911110001")!!).performClick()
        next(main, OtherDetailActivity::class.java)
    }

    // ---- job 20: the bridal shop's order form ----

    @Test
    fun aBridalShopAddsAnOrderWithItsDeposit() {
        loginAs(dress)
        // Forty days ahead, apart from the 30-day orders other tests add.
        val day = LocalDate.now().plusDays(40)
        val book = dayList(day)
        book.findViewById<View>(R.id.btn_func).performClick()
        val add = next(book, AddDressBookActivity::class.java)
        fillCouple(add)
        // Choosing rb_plant is expected to be stored as Source 0, as asserted below.
        add.findViewById<View>(R.id.rb_plant).performClick()
        add.findViewById<EditText>(R.id.et_get_deposit).setText("2000")
        add.findViewById<View>(R.id.btn_select_payee).performClick()
        // Popup entries show the name and the phone separated by two spaces; after the pick, the
        // payee label shows the same text.
        tapInPopup("苏雅  13800000006")
        assertEquals("苏雅  13800000006", add.findViewById<TextView>(R.id.tv_payee).text.toString())
        add.findViewById<View>(R.id.btn_func).performClick()
        waitFor { orders().any { it.GroomName == "张伟" } }
        val o = orders().single { it.GroomName == "张伟" }
        assertEquals(day.toString(), o.WeddingDate)
        assertEquals(0, o.Source)
        assertEquals("2000", o.CashPledge)
        // Picking the shop's own entry in the payee list stores that user's id as CashPledgeUser.
        assertEquals(dressUser, o.CashPledgeUser)
    }

    @Test
    fun aDressOrderNeedsASourceAndCompleteContacts() {
        loginAs(dress)
        val book = dayList(LocalDate.now().plusDays(40))
        book.findViewById<View>(R.id.btn_func).performClick()
        val add = next(book, AddDressBookActivity::class.java)
        val save = add.findViewById<View>(R.id.btn_func)
        fillCouple(add)
        // The checks run in order: the source is tested first, so this toast appears before the
        // contacts are looked at.
        save.performClick()
        assertEquals("请选择推荐来源", ShadowToast.getTextOfLatestToast())
        add.findViewById<View>(R.id.rb_business).performClick()
        // This adds an empty contact row; saving with it blank must be refused with the
        // incomplete-contacts toast.
        add.findViewById<View>(R.id.btn_add_link).performClick()
        save.performClick()
        assertEquals("请输入完整的联系人信息", ShadowToast.getTextOfLatestToast())
        // settle gives any request a tap might have started time to land, so the none check means
        // no order was created.
        settle()
        assertTrue(orders().none { it.GroomName == "张伟" })

        val links = add.findViewById<RecyclerView>(R.id.rv_add_link)
        waitFor { links.childCount == 1 }
        val link = links.getChildAt(0)
        link.findViewById<EditText>(R.id.btn_name).setText("王芳")
        link.findViewById<EditText>(R.id.btn_phone).setText("13911110003")
        save.performClick()
        settle()
        // A name and a phone without a relation still saves nothing, even though no toast is
        // checked here.
        assertTrue(orders().none { it.GroomName == "张伟" })
        link.findViewById<View>(R.id.btn_select).performClick()
        tapInPopup("新娘母亲")
        save.performClick()
        waitFor { orders().any { it.GroomName == "张伟" } }
        waitFor { add.isFinishing }
        // A contact is stored as relation, name and phone joined by commas.
        assertEquals("新娘母亲,王芳,13911110003", orders().single { it.GroomName == "张伟" }.OtherContract)
    }

    // ---- job 22: the bridal shop's order detail ----

    @Test
    fun dressDetailShowsTheOrderAndSavesAnEdit() {
        loginAs(dress)
        val id = addOrder(dressUser, "高远", LocalDate.now().plusDays(30))
        // The detail loads the order by the orderId extra; the wait makes sure the fields are
        // filled before the activity is recreated.
        val screen = Robolectric.buildActivity(WeddingDressDetailActivity::class.java, Intent(app, WeddingDressDetailActivity::class.java).putExtra("orderId", id)).setup()
        waitFor { screen.get().findViewById<EditText>(R.id.et_bridegroom_name).text.toString() == "高远" }
        val detail = recreated(screen)
        // recreated(screen) gives the activity to use from here on; the section labels and the
        // cancel action must be shown in it.
        assertTrue(texts(detail).containsAll(listOf("基本信息", "谈单内容", "取消订单")))
        detail.findViewById<EditText>(R.id.et_get_deposit).setText("500")
        detail.findViewById<View>(R.id.btn_func).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals("500", orders().single { it.Id == id }.CashPledge)
        // the prompts 点击编辑 and 请选择日期 are not saved as dates
        assertTrue(orders().single { it.Id == id }.let { listOf(it.GroomBirth, it.CashPledgeDate) }.all { it.isNullOrEmpty() })
        // Making the endpoint handler throw is expected to show the app's server-error toast with
        // status 500.
        server.on("Set2CustomerDetail") { throw IllegalStateException("down") }
        detail.findViewById<View>(R.id.btn_func).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "服务器异常(500)，请稍后重试" }
    }

    @Test
    fun anUnpaidDressOrderIsCancelledThenLockedAndDeleted() {
        loginAs(dress)
        val id = addOrder(dressUser, "高远", LocalDate.now().plusDays(30))
        val detail = open(WeddingDressDetailActivity::class.java, "orderId" to id)
        // One button serves three actions, chosen by the order's state: cancel for an unpaid
        // order, delete once it is cancelled, and refund once it is paid.
        val button = detail.findViewById<TextView>(R.id.btn_cash_back)
        waitFor { button.text.toString() == "取消订单" }
        button.performClick()
        assertTrue(texts(detail).contains("是否取消订单？"))
        confirm()
        waitFor { button.text.toString() == "删除订单" }
        // A cancelled order is expected to have Status 2 and a deposit field that can no longer be
        // edited.
        assertEquals(2, orders().single { it.Id == id }.Status)
        assertFalse(detail.findViewById<EditText>(R.id.et_get_deposit).isEnabled)
        button.performClick()
        confirm()
        waitFor { detail.isFinishing }
        assertTrue(orders().none { it.Id == id })
    }

    @Test
    fun aPaidDressOrderIsRefundedInPartWithinWhatWasPaid() {
        loginAs(dress)
        // paid = true records a deposit of 1000, so 1000 is the most a refund may be.
        val id = addOrder(dressUser, "高远", LocalDate.now().plusDays(30), paid = true)
        val detail = open(WeddingDressDetailActivity::class.java, "orderId" to id)
        val button = detail.findViewById<TextView>(R.id.btn_cash_back)
        waitFor { button.text.toString() == "退款" }
        button.performClick()
        val dialog = dialog()
        dialog.findViewById<View>(R.id.img1).performClick()
        dialog.findViewById<EditText>(R.id.et_money).setText("5000")
        dialog.findViewById<View>(R.id.btn_sure).performClick()
        // 5000 is more than the 1000 paid, so the refund is rejected and the dialog stays open for
        // a new amount.
        waitFor { ShadowToast.getTextOfLatestToast() == "退款金额应大于0且不超过已付金额" }
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.et_money).setText("300")
        dialog.findViewById<View>(R.id.btn_sure).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "退款成功" }
        assertFalse(dialog.isShowing)
        // The refund text shows the amount with two decimals: 300 becomes 300.00.
        assertEquals("已退款300.00元", orders().single { it.Id == id }.RefundText)
    }

    // ---- jobs 24-25: the car reservation form ----

    @Test
    fun aPlannerReservesTheCarFirmWithItsCarForm() {
        // 13800000002 is the planner's login; a planner reserves the car firm from the schedule
        // query screen.
        loginAs("13800000002")
        val query = open(QueryScheduleActivity::class.java)
        waitFor { find(query, "顺达婚车") != null }
        row(find(query, "顺达婚车")!!).findViewById<View>(R.id.btn_leave).performClick()
        val add = next(query, AddReservationCarActivity::class.java)
        // The same form is used for new reservations and for edits; its button label tells the two
        // modes apart.
        assertEquals("确认预留", add.findViewById<TextView>(R.id.btn_sure_reservation).text.toString())
        add.findViewById<View>(R.id.btn_add).performClick()
        val cars = add.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { cars.childCount == 1 }
        val car = cars.getChildAt(0)
        car.findViewById<View>(R.id.btn_type).performClick()
        tapInPopup("头车")
        car.findViewById<View>(R.id.btn_brand).performClick()
        tapInPopup("奔驰")
        car.findViewById<View>(R.id.btn_num).performClick()
        tapInPopup("2")
        add.findViewById<View>(R.id.btn_sure_reservation).performClick()
        waitFor { add.isFinishing }
        assertEquals("预留成功", ShadowToast.getTextOfLatestToast())
        // single() needs exactly one reservation in the store. Its Info joins the three popup
        // picks with commas, and its date is today.
        val v = reserves().single()
        assertEquals(carUser, v.UserId)
        assertEquals("头车,奔驰,2", v.Info)
        assertEquals(LocalDate.now().toString(), v.WeddingDate)
    }

    @Test
    fun aCarReservationIsEditedOnlyWithEveryFieldFilled() {
        loginAs("13800000002")
        val id = reserveCar("头车,奔驰,2")
        // The reservation goes through receiptReservedOrder before the planner's reservation form
        // is opened.
        MainRetrofit.apiService.receiptReservedOrder(id, "1", carUser, "").blockingFirst()
        val form = open(ReservationFormActivity::class.java)
        // The form row shows the category and the firm's name separated by three spaces.
        waitFor { find(form, "婚车   顺达婚车") != null }
        row(find(form, "婚车   顺达婚车")!!).findViewById<View>(R.id.btn_modify).performClick()
        val edit = next(form, AddReservationCarActivity::class.java)
        val cars = edit.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { cars.childCount == 1 }
        assertEquals("头车", cars.getChildAt(0).findViewById<EditText>(R.id.et_type).text.toString())
        assertEquals("修改预留", edit.findViewById<TextView>(R.id.btn_sure_reservation).text.toString())
        // An added blank car row makes the form incomplete, so saving is refused and the stored
        // Info stays as it was.
        edit.findViewById<View>(R.id.btn_add).performClick()
        edit.findViewById<View>(R.id.btn_sure_reservation).performClick()
        assertEquals("请确保信息填写完整", ShadowToast.getTextOfLatestToast())
        settle()
        assertFalse(edit.isFinishing)
        assertEquals("头车,奔驰,2", reserves().single { it.Id == id }.Info)

        // The blank row is removed again, and the quantity of the remaining row is edited, so only
        // complete rows are sent: 2 becomes 4.
        waitFor { cars.childCount == 2 }
        cars.getChildAt(1).findViewById<View>(R.id.btn_delete).performClick()
        waitFor { cars.childCount == 1 }
        cars.getChildAt(0).findViewById<EditText>(R.id.et_num).setText("4")
        edit.findViewById<View>(R.id.btn_sure_reservation).performClick()
        waitFor { edit.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals("头车,奔驰,4", reserves().single { it.Id == id }.Info)
    }

    // ---- job 26: the waiting lists of the bridal shop and the car firm ----

    @Test
    fun aBridalShopSeesItsPlatformOrderAndRefusesIt() {
        loginAs(dress)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val wait = frag(main, OrderWaitFragment::class.java)!!.requireView()
        // The seeded platform order is expected to show a wedding date 120 days from today, and a
        // paid deposit of 0.00.
        val weddingDay = LocalDate.now().plusDays(120).toString()
        waitFor { find(wait, "拒绝") != null }
        assertTrue(texts(wait).containsAll(listOf("婚期", weddingDay, "已付定金", "0.00", "高远")))
        // Tapping the row around the refuse button opens the order's detail; tapping the button
        // itself, below, asks for the refusal instead.
        row(find(wait, "拒绝")!!).performClick()
        val info = next(main, OrderWaitDetailActivity::class.java)
        assertEquals("高远", info.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(weddingDay, info.findViewById<TextView>(R.id.tv_wedding_date).text.toString())

        // tap resolves to the button's own click, unlike row above, so the confirmation dialog
        // opens.
        tap(wait, "拒绝")
        assertTrue(texts(main).contains("是否拒绝该订单？"))
        confirm()
        waitFor { find(wait, "已拒绝") != null }
        // A refused order is expected to be stored with Status 2, the same value used for a
        // cancelled one.
        assertEquals(2, orders().single { it.Id == dressOrder }.Status)
    }

    @Test
    fun aCarFirmRefusesAReservationAndDeletesTheMessage() {
        // The reservation is made before the car firm logs in; reserveCar passes every id
        // explicitly.
        val id = reserveCar("头车,奔驰,2")
        loginAs(car)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val wait = frag(main, OrderOtherWaitFragment::class.java)!!.requireView()
        tap(wait, "拒绝")
        confirm()
        waitFor { find(wait, "已拒绝") != null }
        assertEquals(2, reserves().single { it.Id == id }.Status)
        // Refusing sends the planner a Type 4 notice that points back to the reservation through
        // RefId.
        assertTrue(notices().any { it.ToUserId == plannerUser && it.Type == 4 && it.RefId == id })

        // Deleting the message removes the row from the list and the notice meant for the car firm
        // from the store.
        tap(wait, "删除消息")
        assertTrue(texts(main).contains("是否删除该消息？"))
        confirm()
        waitFor { find(wait, "已拒绝") == null }
        assertTrue(notices().none { it.ToUserId == carUser })
    }

    // ---- helpers ----

    private fun notices() = server.store().list(OrderEndpoints.Notice::class.java)

    /** A merchant-added order of userId's merchant, saved through the app's API; paid adds a 1000 deposit. */
    private fun addOrder(userId: String, groom: String, day: LocalDate, paid: Boolean = false): String {
        // An empty id makes setCustomerDetail create the order; source 1 sets these apart from the
        // Source 0 order saved through the form.
        val b = SaveBaseInfoBean()
        b.id = ""; b.groomName = groom; b.groomPhone = "13911110001"; b.brideName = "许晴"; b.bridePhone = "13911110002"
        b.weddingDate = day.toString(); b.source = 1; b.userId = userId
        // The earnest item holds amount, date and time, and payer, separated by commas; it makes
        // the order paid with 1000.
        if (paid) b.earnestItem = "1000,$day 10:00,$userId"
        // blockingFirst waits for the server's reply, so the returned Id exists before the caller
        // opens any screen.
        return MainRetrofit.apiService.setCustomerDetail(b).blockingFirst().Id
    }

    /** The planner's reservation of the car firm today, as the car form sends it. */
    private fun reserveCar(info: String): String =
            MainRetrofit.apiService.setReservedOrder(carUser, carIdentity, LocalDate.now().toString(), info, plannerFac, plannerUser).blockingFirst().Id

    /** The day's order list as a tap on the calendar opens it. */
    private fun dayList(day: LocalDate) = open(WeddingCalendarBookActivity::class.java, "selectDate" to Util.getNDate(day))

    /**
     * Builds the activity with its extras and takes it through setup, so it is created, started
     * and resumed when returned.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, java.io.Serializable>): T {
        val intent = Intent(app, type)
        // In the first branch v is smart-cast to String, so the String overload of putExtra is
        // chosen and the activity can read the value as a string; other values go in as
        // Serializable.
        for ((k, v) in extras) if (v is String) intent.putExtra(k, v) else intent.putExtra(k, v)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets requests a tap may have sent run for a while (for checks that nothing was sent). */
    private fun settle() {
        // Idles the main looper about every 20 ms for 300 ms, about 15 rounds, so callbacks posted
        // by background replies get run.
        val end = System.currentTimeMillis() + 300
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
    }

    private fun <T : Fragment> frag(activity: FragmentActivity, type: Class<T>): T? {
        // Depth-first: each fragment is checked, then its child fragments, and the first match
        // found is returned.
        fun search(fm: FragmentManager): T? = fm.fragments.firstNotNullOfOrNull { f ->
            if (type.isInstance(f)) type.cast(f) else search(f.childFragmentManager)
        }
        return search(activity.supportFragmentManager)
    }

    /** The shown TextView with exactly this text under root. */
    private fun find(root: View, text: String): TextView? = when {
        // An invisible or gone view hides its whole subtree, so text inside hidden containers is
        // never matched.
        root.visibility != View.VISIBLE -> null
        root is TextView -> root.takeIf { it.text.toString() == text }
        // Children are searched in order, so the first match in a depth-first walk wins when a
        // text appears more than once.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    private fun find(a: Activity, text: String): TextView? = find(a.window.decorView, text)

    private fun tap(a: Activity, text: String) = tap(a.window.decorView, text)

    /** Taps the text: its own click if it has one, else the list row or clickable view around it. */
    private fun tap(root: View, text: String) {
        // Waits until the text is shown, since lists fill in only after their requests return.
        waitFor { find(root, text) != null }
        clickable(find(root, text)!!).performClick()
    }

    /** The list row (RecyclerView item) holding this view. */
    private fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)

    private fun tapInPopup(text: String) {
        // Waits until the app's latest popup window shows the text; the entry is then clicked
        // through its list row, so popup entries must sit in a RecyclerView.
        waitFor { shadowOf(app).latestPopupWindow?.let { find(it.contentView, text) } != null }
        row(find(shadowOf(app).latestPopupWindow.contentView, text)!!).performClick()
    }

    /** The dialog a DialogFragment shows once its transaction has run. */
    private fun dialog(): android.app.Dialog {
        // Waits until the latest dialog is showing, because a DialogFragment creates its dialog
        // only after its transaction runs.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun confirm() {
        // Every confirmation in these tests is the latest dialog's positive button.
        dialog().findViewById<View>(R.id.btn_positive).performClick()
    }
}
