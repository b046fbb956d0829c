/*
 * Runs the hotel merchant's screens end to end under Robolectric against the tables returned by
 * server.store(). Each test calls loginAs first, then launches or follows activities, types into
 * views and taps them. It then checks the latest toast, the store tables, or the next started
 * activity. Private helpers search visible views by type and text, climb to the RecyclerView row
 * that holds a view, pick popup rows and confirm picker dialogs. Tests often put records into a
 * table before opening a screen, so that the seeded data plus those inserts decide what the screen
 * lists, and they read the same tables again after each action.
 */
package com.melmerix.weddingbusiness

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.melmerix.server.HotelEndpoints
import com.melmerix.weddingbusiness.model.BanquetBean
import com.melmerix.weddingbusiness.ui.activity.manager.banquet.AddBanquetActivity
import com.melmerix.weddingbusiness.ui.activity.manager.banquet.BanquetDetailActivity
import com.melmerix.weddingbusiness.ui.activity.manager.banquet.EditorBanquetActivity
import com.melmerix.weddingbusiness.ui.activity.manager.meal.EditMealTableActivity
import com.melmerix.weddingbusiness.ui.activity.manager.meal.MealLabelDetailActivity
import com.melmerix.weddingbusiness.ui.activity.manager.room.EditSignalRoomActivity
import com.melmerix.weddingbusiness.ui.activity.message.MealReservationDetailActivity
import com.melmerix.weddingbusiness.ui.activity.message.MessageDetailActivity
import com.melmerix.weddingbusiness.ui.fragment.manager.single.EditSignalBookingActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.BanquetManagerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MealLabelManagerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.SignalRoomManagementActivity
import com.melmerix.weddingbusiness.ui.activity.manager.meal.AddMealTableActivity
import com.melmerix.weddingbusiness.ui.activity.manager.room.AddSignalRoomActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.OldCustomersActivity
import com.melmerix.weddingbusiness.ui.activity.message.MessageActivity
import com.melmerix.weddingbusiness.ui.fragment.manager.banquet.AddBanquetBookingActivity
import com.melmerix.weddingbusiness.ui.fragment.manager.banquet.BanquetReservationActivity
import com.melmerix.weddingbusiness.ui.fragment.manager.banquet.HallOrderDetailActivity
import com.melmerix.weddingbusiness.ui.fragment.manager.banquet.HallOrderEditActivity
import com.melmerix.weddingbusiness.ui.fragment.manager.single.AddSignalBookingActivity
import com.melmerix.weddingbusiness.ui.fragment.manager.single.SignalRoomReservationDetailsActivity
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.necer.calendar.MonthCalendar
import com.necer.utils.Util
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Extends AppTest, which supplies loginAs, waitFor, next, texts, app and server. Each test starts
 * by logging in as one of two accounts: the first owns the seeded hall and room, and the second
 * gets neither hall nor room tabs.
 */
class HotelTest : AppTest() {
    /**
     * Facilitator id that inserted bookings are filed under and that a newly added room is
     * expected to carry as its FacilitatorId.
     */
    private val fac = "8e2b6c1d-4f5a-4a3b-8c7d-1e2f3a4b0001"
    /**
     * Seeded hall id: the key of the hall record, the BanquetId of inserted bookings, the id in
     * hallBean, and the hall that closed days and new meal packages must point to.
     */
    private val hall = "3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0001"
    /**
     * Seeded private room id, used as SingleId in inserted room bookings and as the key when
     * checking the room's ShelfType and its deletion.
     */
    private val room = "3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0201"

    /**
     * Depth-first, pre-order search that returns the first view of the given type whose condition
     * holds. A hidden view and its whole subtree are skipped, because both checks need VISIBLE. A
     * visible ViewGroup that matches is returned before its children are looked at. The condition
     * sees the view already cast to T.
     */
    private fun <T : View> find(root: View, type: Class<T>, cond: (T) -> Boolean = { true }): T? {
        if (root.visibility == View.VISIBLE && type.isInstance(root) && cond(type.cast(root)!!)) return type.cast(root)
        // Children are searched in index order, and the first non-null result ends the loop, so an
        // earlier sibling's subtree wins over a later one.
        if (root is ViewGroup && root.visibility == View.VISIBLE) for (i in 0 until root.childCount) find(root.getChildAt(i), type, cond)?.let { return it }
        return null
    }

    /**
     * Matches on the exact full text, so a label that only contains the string, or that has extra
     * spaces, does not match.
     */
    private fun view(a: Activity, text: String): TextView? = find(a.window.decorView, TextView::class.java) { it.text.toString() == text }

    /**
     * Decor view of the newest dialog. It throws if no dialog was ever shown, so callers first
     * wait for isShowing or look inside a dialog that a click just opened.
     */
    private fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Content of the newest popup window the shadow application tracked; pickInPopup polls this
     * until the wanted row shows up.
     */
    private fun popupView(): View = shadowOf(app).latestPopupWindow.contentView

    /** Taps the row of a popup list whose text is given. */
    private fun pickInPopup(text: String) {
        // The popup may fill its rows after the click that opened it, so the text is polled before
        // the row is searched for again and tapped.
        waitFor { find(popupView(), TextView::class.java) { it.text.toString() == text } != null }
        // The tap goes to the whole row, not to the TextView, so a click listener set on the item
        // view fires.
        rowOf(find(popupView(), TextView::class.java) { it.text.toString() == text }!!).performClick()
    }

    /** The list row that holds this view. */
    private fun rowOf(v: View): View = if (v.parent is RecyclerView) v else rowOf(v.parent as View)

    /**
     * Convenience for tapping a list row by one of its texts, or for searching inside that row for
     * a button with findViewById.
     */
    private fun row(a: Activity, text: String): View = rowOf(view(a, text)!!)

    /**
     * Used after tapping a date or time field: it waits for the picker dialog to show, then taps
     * the button labelled 确定, keeping whatever value the picker opened on.
     */
    private fun confirmPicker() {
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        find(dialogView(), TextView::class.java) { it.text.toString() == "确定" }!!.performClick()
    }

    /** A day of this month other than today. */
    private fun otherDay(): LocalDate = LocalDate.now().let { if (it.dayOfMonth < 28) it.plusDays(1) else it.minusDays(1) }

    /**
     * Compares against the latest toast only, so an earlier toast with the same text is hidden
     * once a newer toast appears.
     */
    private fun waitToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /**
     * peekNextStartedActivity does not take the intent off the queue, so the following next or
     * nextStartedActivity call still gets it.
     */
    private fun started(a: Activity) = waitFor { shadowOf(a).peekNextStartedActivity() != null }

    /**
     * Banquet bookings table, read afresh on each call; tests index it by booking id and put
     * records into it directly.
     */
    private fun banquets() = server.store().table(HotelEndpoints.Banquet::class.java)

    /**
     * Minimal hall bean carrying only the seeded id and name, used as the banquetBean extra for
     * screens opened without going through the hall list.
     */
    private fun hallBean() = BanquetBean().apply { banquetID = hall; banquetHallName = "锦华厅" }

    /**
     * The hall calendar is found by its id and only while it is visible, so a null result also
     * covers the case where the empty view replaces the calendar.
     */
    private fun hallCalendar(a: Activity) = find(a.window.decorView, MonthCalendar::class.java) { it.id == R.id.miui10Calendar }

    /**
     * setup() takes the activity through create, start and resume, so the screen is live when it
     * is returned.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The booking detail as the booking rows open it. */
    private fun bookingDetail(orderId: String): HallOrderDetailActivity = Robolectric.buildActivity(HallOrderDetailActivity::class.java,
            Intent(app, HallOrderDetailActivity::class.java).putExtra("orderId", orderId)).setup().get()

    /**
     * Builds the result intent the image picker would return. Each name becomes a temp .png
     * holding three bytes, so each path points at a real, non-empty file, and the items go in an
     * ArrayList as the result extra.
     */
    private fun picked(vararg names: String) = Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, ArrayList(names.map { n ->
        ImageItem().apply { path = File.createTempFile("img-$n", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }.path }
    }))

    // ---- job 10 ----

    @Test
    fun calendarClosesADayAndOpensTheDayList() {
        // Turning the schedule switch off must add a Closed record for the hall and today, and
        // turning it back on must remove it. A tap on today's calendar cell must then open the day
        // list that shows the hall.
        loginAs("13800000001")
        val main = main()
        waitFor { hallCalendar(main) != null }
        val cal = hallCalendar(main)!!
        // The switch is found by id under the decor view, and it has to start checked, meaning
        // today is open, before the first tap.
        val switch = find(main.window.decorView, SwitchCompat::class.java) { it.id == R.id.schedule_switch }!!
        waitFor { switch.isChecked }
        switch.performClick()
        waitToast("设置成功")
        // This table reference is taken once and checked again at the emptiness wait, so that wait
        // reads the same object the record was put into.
        val closed = server.store().table(HotelEndpoints.Closed::class.java)
        assertTrue(closed.values.any { it.Id == hall && it.Date == LocalDate.now().toString() })
        switch.performClick()
        waitFor { closed.isEmpty() }
        // Calendar cells carry their LocalDate as tag, so today's cell is found by comparing the
        // tag with LocalDate.now().
        find(cal, TextView::class.java) { it.tag == LocalDate.now() }!!.performClick()
        started(main)
        val day = next(main, BanquetReservationActivity::class.java)
        assertTrue(texts(day).contains("锦华厅"))
    }

    @Test
    fun noHallShowsTheEmptyViewUntilOneIsAdded() {
        loginAs("13800000001")
        val halls = server.store().table(HotelEndpoints.Hall::class.java)
        // Removing the only hall before MainActivity starts makes the screen show its empty view
        // instead of the calendar. The removed record is kept so it can be put back under the same
        // key.
        val h = halls.remove(hall)!!
        val main = main()
        waitFor { main.findViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
        assertTrue(hallCalendar(main) == null)
        main.findViewById<View>(R.id.options_booking_order).performClick()
        halls[hall] = h
        // Tapping the empty view after the hall is back must load the calendar and hide the empty
        // view, without restarting the activity.
        main.findViewById<View>(R.id.empty_view).performClick()
        waitFor { hallCalendar(main) != null }
        assertEquals(View.GONE, main.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun otherMerchantsGetNoHallTabsNorMessages() {
        // The second account must still get the list with the 待接单 label, but neither the hall nor
        // the room tab, and no message button.
        loginAs("13800000002")
        val main = main()
        waitFor { view(main, "待接单") != null }
        assertTrue(view(main, "宴会厅") == null && view(main, "单间") == null)
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_message).visibility)
    }

    // ---- job 11 ----

    @Test
    fun addingABookingSavesItAndListsItOnTheDay() {
        loginAs("13800000001")
        // Ten days ahead keeps the booking clear of today and of the booked day sixty days out.
        val date = LocalDate.now().plusDays(10)
        val day = Robolectric.buildActivity(BanquetReservationActivity::class.java, Intent(app, BanquetReservationActivity::class.java)
                .putExtra("banquetBean", hallBean()).putExtra("date", Util.getNDate(date))).setup()
        waitFor { true }
        day.get().findViewById<View>(R.id.add_booking).performClick()
        val add = next(day.get(), AddBanquetBookingActivity::class.java)
        // The customer list fills its first row later than setup, so its first EditText is waited
        // for before the fields of child 0 are typed into.
        waitFor { find(add.findViewById(R.id.customer_recycle_view), EditText::class.java) != null }
        val row = add.findViewById<RecyclerView>(R.id.customer_recycle_view).getChildAt(0)
        // The name field's id comes from the im module's R class, while the phone field's id comes
        // from this app's R.
        row.findViewById<EditText>(com.melmerix.im.R.id.name).setText("李雷")
        row.findViewById<EditText>(R.id.phone).setText("13900000099")
        add.findViewById<View>(R.id.btn_time).performClick()
        pickInPopup("晚上")
        add.findViewById<EditText>(R.id.number_of_tables).setText("18")
        add.findViewById<View>(R.id.save_booking_data).performClick()
        waitToast("添加成功")
        // single fails both when nothing was saved and when the customer was saved twice. Customer
        // holds a joined string, so contains is used rather than equality.
        val b = banquets().values.single { it.Customer?.contains("李雷") == true }
        // ReserveTime is stored as the ISO date string, the same text LocalDate.toString() gives,
        // so it can be compared directly with the date passed in.
        assertEquals(date.toString(), b.ReserveTime)
        assertEquals(18, b.TableNumber)
        assertEquals("晚上", b.DinnerTime)
        // A successful save must finish the add screen.
        assertTrue(add.isFinishing)
        // The list is cycled through pause and resume before the new customer is expected in it,
        // so the booking must show up by the time the screen resumes.
        day.pause().resume()
        waitFor { texts(day.get()).contains("李雷") }
        row(day.get(), "李雷").performClick()
        // Opening the row must pass the stored booking's own Id as the orderId extra of the detail
        // screen.
        assertEquals(b.Id, next(day.get(), HallOrderDetailActivity::class.java).intent.getStringExtra("orderId"))
    }

    @Test
    fun addingOnABookedDayAsksFirstAndNeedsCustomerAndTime() {
        loginAs("13800000001")
        // The existing comment says a seeded accepted booking falls on this day. Adding on it must
        // show a confirm dialog first, and nothing may be started before it is confirmed.
        val date = LocalDate.now().plusDays(60) // the seeded accepted booking's day
        val day = Robolectric.buildActivity(BanquetReservationActivity::class.java, Intent(app, BanquetReservationActivity::class.java)
                .putExtra("banquetBean", hallBean()).putExtra("date", Util.getNDate(date))).setup().get()
        waitFor { texts(day).contains("陈静") }
        day.findViewById<View>(R.id.add_booking).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(shadowOf(day).peekNextStartedActivity() == null)
        dialogView().findViewById<View>(R.id.btn_positive).performClick()
        val add = next(day, AddBanquetBookingActivity::class.java)
        // The form checks are tested in order. With nothing filled in, the missing customer is
        // reported first. With a customer, the missing time is reported. With a time, the missing
        // table count is reported. Each toast is read right after its click, so each check must
        // run during the click.
        add.findViewById<View>(R.id.save_booking_data).performClick()
        assertEquals("请填写客户信息", ShadowToast.getTextOfLatestToast())
        waitFor { find(add.findViewById(R.id.customer_recycle_view), EditText::class.java) != null }
        val row = add.findViewById<RecyclerView>(R.id.customer_recycle_view).getChildAt(0)
        row.findViewById<EditText>(com.melmerix.im.R.id.name).setText("韩梅梅")
        row.findViewById<EditText>(R.id.phone).setText("13900000098")
        add.findViewById<View>(R.id.save_booking_data).performClick()
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast())
        add.findViewById<View>(R.id.btn_time).performClick()
        pickInPopup("全天")
        add.findViewById<View>(R.id.save_booking_data).performClick()
        assertEquals("请输入桌数", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.number_of_tables).setText("10")
        // A Closed record for the hall on this day is put in under the key x just before saving,
        // so the only thing left that can make the save fail is the closed day.
        server.store().table(HotelEndpoints.Closed::class.java)["x"] = HotelEndpoints.Closed().apply { Id = hall; UserId = ""; Date = date.toString() }
        add.findViewById<View>(R.id.save_booking_data).performClick()
        waitToast("添加失败") // the day is closed for booking
        // After the failed save, no booking may hold the new customer.
        assertTrue(banquets().values.none { it.Customer?.contains("韩梅梅") == true })
    }

    // ---- job 12 ----

    @Test
    fun bookingDetailAddsADepositPayment() {
        loginAs("13800000001")
        val id = "3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0302"
        // Setting EarnestType to 1 on the seeded record before the screen opens makes the detail
        // show 退款 on its cancel button, as the next assertion checks.
        banquets()[id]!!.EarnestType = 1
        val detail = bookingDetail(id)
        waitFor { texts(detail).contains("陈静") }
        assertEquals("退款", detail.findViewById<TextView>(R.id.cancel_booking).text.toString())
        detail.findViewById<View>(R.id.tv_add_shop).performClick()
        // Tapping the add button creates a deposit row inside the detail's list, and the row's
        // first EditText takes the amount.
        waitFor { find(detail.findViewById(R.id.rv_shop_ding_add), EditText::class.java) != null }
        val row = detail.findViewById<RecyclerView>(R.id.rv_shop_ding_add).getChildAt(0)
        find(row, EditText::class.java)!!.setText("3000")
        detail.findViewById<View>(R.id.tv_save).performClick()
        // Saving with an amount but no time must be refused with a toast, and the toast is read at
        // once.
        assertEquals("请确保填写了金额和选择了时间", ShadowToast.getTextOfLatestToast())
        row.findViewById<View>(com.melmerix.im.R.id.tv_time).performClick()
        confirmPicker()
        detail.findViewById<View>(R.id.tv_save).performClick()
        waitToast("保存成功")
        // The seeded booking already holds one deposit of 1000. The new 3000 must be added after
        // it, not replace it, so the amounts read in order are 1000.0 then 3000.0.
        assertEquals(listOf(1000.0, 3000.0), banquets()[id]!!.Earnest.map { it.Amount })
    }

    @Test
    fun detailEditOpensTheEditScreenWhichSavesAndDeleteAsksFirst() {
        loginAs("13800000001")
        val id = "3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0301"
        val detail = bookingDetail(id)
        // The edit button's label is waited for, because it changes with the booking's state and
        // must read 编辑 here before it is tapped.
        waitFor { detail.findViewById<TextView>(R.id.edit).text.toString() == "编辑" }
        detail.findViewById<View>(R.id.edit).performClick()
        // Opening the editor must finish the detail screen, so a new detail is built later to
        // check the saved values.
        assertTrue(detail.isFinishing)
        val edit = next(detail, HallOrderEditActivity::class.java)
        // Among other things, the editor must show the paid deposit with two decimals after 已付.
        waitFor { texts(edit).containsAll(listOf("张伟", "锦华厅", "晚宴", "已付 2000.00元")) }
        edit.findViewById<EditText>(R.id.table_numbers).setText("22")
        edit.findViewById<EditText>(R.id.note).setText("加两桌素食")
        edit.findViewById<View>(R.id.tv_save).performClick()
        waitToast("保存成功")
        assertEquals(22, banquets()[id]!!.TableNumber)
        // The note typed into the note field is saved in the field named Meno.
        assertEquals("加两桌素食", banquets()[id]!!.Meno)
        val again = bookingDetail(id)
        waitFor { texts(again).containsAll(listOf("22", "加两桌素食")) }

        val refund = "3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0302" // 删除订单 on the edit button
        val asked = bookingDetail(refund)
        // On this booking the same edit button reads 删除订单 instead. Tapping it must show a confirm
        // dialog, and the record must still be there until the positive button is tapped.
        waitFor { asked.findViewById<TextView>(R.id.edit).text.toString() == "删除订单" }
        asked.findViewById<View>(R.id.edit).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(asked).contains("确认删除订单？"))
        assertTrue(banquets()[refund] != null)
        dialogView().findViewById<View>(R.id.btn_positive).performClick()
        waitToast("删除预订成功")
        assertTrue(banquets()[refund] == null)
    }

    @Test
    fun detailCancelsAnUnpaidReservationAndAgreesToARefund() {
        loginAs("13800000001")
        val reserved = HotelEndpoints.Banquet().apply {
            // Booking customers are stored as comma-separated fields, and several customers are
            // separated by semicolons. EarnestType 0 with no deposit makes the detail offer 取消订单.
            Id = "b-reserved"; FacId = fac; BanquetId = hall; Customer = "新郎,王五,13900000077"; ReserveTime = LocalDate.now().plusDays(20).toString()
            TableNumber = 10; EarnestType = 0
        }
        banquets()[reserved.Id] = reserved
        var detail = bookingDetail(reserved.Id)
        waitFor { detail.findViewById<TextView>(R.id.cancel_booking).text.toString() == "取消订单" }
        detail.findViewById<View>(R.id.cancel_booking).performClick()
        waitToast("取消预订成功")
        // The check reads the field on the object that was put into the table, not a fresh lookup,
        // so it holds only if cancelling updates that same record.
        assertEquals(3, reserved.EarnestType)
        detail = bookingDetail(reserved.Id)
        // A cancelled booking reopened shows 删除订单 on the cancel button, and tapping it removes the
        // record from the table.
        waitFor { detail.findViewById<TextView>(R.id.cancel_booking).text.toString() == "删除订单" }
        detail.findViewById<View>(R.id.cancel_booking).performClick()
        waitToast("删除预订成功")
        assertTrue(banquets()[reserved.Id] == null)

        val refund = "3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0302" // the customer asks for a refund (4)
        detail = bookingDetail(refund)
        // The edit label is waited for only to know the detail has loaded. The tap then goes to
        // the cancel button, which for a refund request agrees to the refund and must set
        // EarnestType to 3.
        waitFor { detail.findViewById<TextView>(R.id.edit).text.toString() == "删除订单" }
        detail.findViewById<View>(R.id.cancel_booking).performClick()
        waitToast("同意退款成功")
        assertEquals(3, banquets()[refund]!!.EarnestType)
    }

    // ---- job 13 ----

    @Test
    fun bookingOrdersListAndFilterBySource() {
        loginAs("13800000001")
        // A booking put in by hand, next to the seeded platform booking, so the source filter has
        // one row it keeps and one it hides.
        banquets()["b-own"] = HotelEndpoints.Banquet().apply {
            Id = "b-own"; FacId = fac; BanquetId = hall; Customer = "新郎,赵六,13900000066"; ReserveTime = LocalDate.now().plusDays(30).toString()
            TableNumber = 8; EarnestType = 0
        }
        val main = main()
        waitFor { view(main, "预订订单") != null }
        view(main, "预订订单")!!.performClick()
        waitFor { texts(main).contains("赵六") && texts(main).contains("陈静") }
        main.findViewById<View>(R.id.btn_source).performClick()
        // Choosing 平台 in the source popup must drop the booking put in by hand and keep the seeded
        // one.
        pickInPopup("平台")
        waitFor { !texts(main).contains("赵六") }
        assertTrue(texts(main).contains("陈静"))
        row(main, "陈静").performClick()
        started(main)
        // Taking the detail intent off the queue here leaves the tv_re intent as the next started
        // activity read below.
        next(main, HallOrderDetailActivity::class.java)
        row(main, "陈静").findViewById<View>(R.id.tv_re).performClick()
        started(main)
        val cashback = shadowOf(main).nextStartedActivity
        assertEquals(OldCustomersActivity::class.java.name, cashback.component?.className)
        // The button inside the row must open OldCustomersActivity with the int extra flag set to
        // 2; the default of 0 in the lookup shows when the extra is missing.
        assertEquals(2, cashback.getIntExtra("flag", 0))
    }

    // ---- job 14 ----

    @Test
    fun roomBookingIsAddedForLunchAndShownInTheDayList() {
        loginAs("13800000001")
        server.store().table(HotelEndpoints.Single::class.java)["s-mark"] = HotelEndpoints.Single().apply {
            // A Type 1 room booking on another day of this month, only so that its calendar cell
            // gets marked. Room customers are stored as name,phone without a role field.
            Id = "s-mark"; FacId = fac; SingleId = room; Customer = "赵六,13900000066"; ReserveTime = otherDay().toString(); Type = 1; PeopleNumber = "4"
        }
        val mc = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mc.get()
        view(main, "单间")!!.performClick()
        waitFor { texts(main).contains("牡丹厅") }
        // The month heading is checked in the yyyy年M月 pattern, where the month has no leading
        // zero.
        assertEquals(LocalDate.now().toString("yyyy年M月"), main.findViewById<TextView>(R.id.tv_date_display).text.toString())
        // A marked day is shown by its calendar cell having a non-null background.
        waitFor { find(main.findViewById(R.id.calendar_month), TextView::class.java) { it.tag == otherDay() }!!.background != null }
        row(main, "牡丹厅").findViewById<View>(R.id.btn_lunch_add).performClick()
        started(main)
        val add = next(main, AddSignalBookingActivity::class.java)
        waitFor { find(add.findViewById(R.id.customer_recycle_view), EditText::class.java) != null }
        val c = add.findViewById<RecyclerView>(R.id.customer_recycle_view).getChildAt(0)
        c.findViewById<EditText>(R.id.name).setText("周杰")
        c.findViewById<EditText>(R.id.phone).setText("13900000055")
        add.findViewById<View>(R.id.save_data).performClick()
        // Saving without a meal time must be refused with a toast before the time is picked; the
        // picker is then confirmed with the value it opens on.
        assertEquals("请选择用餐时间", ShadowToast.getTextOfLatestToast())
        add.findViewById<View>(R.id.eat_time).performClick()
        confirmPicker()
        add.findViewById<EditText>(R.id.number_of_people).setText("8")
        add.findViewById<View>(R.id.save_data).performClick()
        waitToast("添加成功")
        val s = server.store().table(HotelEndpoints.Single::class.java).values.single { it.Customer == "周杰,13900000055" }
        assertEquals(room, s.SingleId)
        // A booking made from the lunch button must be stored with Type 0, for today and for the
        // row's room.
        assertEquals(0, s.Type)
        assertEquals(LocalDate.now().toString(), s.ReserveTime)
        // The main screen is cycled through pause and resume before the new customer is expected
        // in the day list.
        mc.pause().resume()
        waitFor { texts(main).contains("周杰") }
    }

    @Test
    fun roomBookingMovesToADeluxeRoomAndIsCancelled() {
        loginAs("13800000001")
        val singles = server.store().table(HotelEndpoints.Single::class.java)
        singles["s1"] = HotelEndpoints.Single().apply {
            Id = "s1"; FacId = fac; SingleId = room; Customer = "钱七,13900000044"; ReserveTime = LocalDate.now().toString(); Type = 1; PeopleNumber = "6"
        }
        // The detail reads the booking id, room id, ReceiptType and Type from extras, and the same
        // intent is used again to reopen the screen after the move.
        val intent = Intent(app, SignalRoomReservationDetailsActivity::class.java).putExtra("id", "s1").putExtra("RoomId", room)
                .putExtra("ReceiptType", 1).putExtra("Type", 1)
        var detail = Robolectric.buildActivity(SignalRoomReservationDetailsActivity::class.java, intent).setup().get()
        waitFor { texts(detail).contains("钱七") }
        detail.findViewById<View>(R.id.to_deluxe_room).performClick()
        // The move dialog lists rooms as type plus name, so the wait is on the exact combined text
        // before its first CheckBox is ticked and confirmed.
        waitFor { find(dialogView(), TextView::class.java) { it.text.toString() == "豪华包间 芙蓉厅" } != null }
        find(dialogView(), CheckBox::class.java)!!.performClick()
        dialogView().findViewById<View>(R.id.ok).performClick()
        waitFor { texts(detail).contains("该订单已成功转到豪华包间 芙蓉厅") }
        // After the move, the booking's SingleId must point at the other room's id.
        assertEquals("3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0202", singles["s1"]!!.SingleId)

        detail = Robolectric.buildActivity(SignalRoomReservationDetailsActivity::class.java, intent).setup().get()
        waitFor { texts(detail).contains("钱七") }
        // Cancelling asks first, and only the positive button removes the record.
        detail.findViewById<View>(R.id.cancel_booking).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialogView().findViewById<View>(R.id.btn_positive).performClick()
        waitToast("操作成功")
        assertTrue(singles["s1"] == null)
    }

    // ---- job 15 ----

    @Test
    fun platformBanquetRequestIsAcceptedAndRefundAgreed() {
        loginAs("13800000001")
        val main = main()
        main.findViewById<View>(R.id.btn_message).performClick()
        val msg = next(main, MessageActivity::class.java)
        waitFor { texts(msg).contains("张伟") && texts(msg).contains("陈静") }
        // Accepting the seeded platform request must set its ReceiptType to 1 and drop the row
        // from the message list.
        row(msg, "张伟").findViewById<View>(R.id.btn_agree).performClick()
        waitToast("接收成功，已移至预订订单列表")
        assertEquals(1, banquets()["3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0301"]!!.ReceiptType)
        waitFor { !texts(msg).contains("张伟") }
        // The other seeded message is a refund request, and the same agree button grants it,
        // setting EarnestType to 3.
        row(msg, "陈静").findViewById<View>(R.id.btn_agree).performClick()
        waitToast("同意退款成功")
        assertEquals(3, banquets()["3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0302"]!!.EarnestType)
    }

    @Test
    fun platformMealRequestIsRefusedWhileTheRoomIsTakenThenAccepted() {
        loginAs("13800000001")
        val singles = server.store().table(HotelEndpoints.Single::class.java)
        singles["s-taken"] = HotelEndpoints.Single().apply {
            // A room booking three days out on the same room. While it exists, accepting the
            // seeded meal request must be refused with the taken-slot toast, and ReceiptType must
            // stay 0.
            Id = "s-taken"; FacId = fac; SingleId = room; Customer = "吴一,13900000011"; ReserveTime = LocalDate.now().plusDays(3).toString(); Type = 1
        }
        val msg = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        view(msg, "用餐预订")!!.performClick()
        waitFor { texts(msg).contains("赵敏") }
        row(msg, "赵敏").findViewById<View>(R.id.btn_agree).performClick()
        waitToast("该包间此时段已有预订")
        assertEquals(0, singles["3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0401"]!!.ReceiptType)
        // With the clash removed, the same row's agree button must succeed and set ReceiptType to
        // 1.
        singles.remove("s-taken")
        row(msg, "赵敏").findViewById<View>(R.id.btn_agree).performClick()
        waitToast("接收成功，已移至预订订单列表")
        assertEquals(1, server.store().table(HotelEndpoints.Single::class.java)["3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0401"]!!.ReceiptType)
    }

    // ---- job 16 ----

    @Test
    fun hallIsAddedWithCoverAndPictures() {
        loginAs("13800000001")
        val manager = Robolectric.buildActivity(BanquetManagerActivity::class.java).setup().get()
        waitFor { texts(manager).contains("锦华厅") }
        manager.findViewById<View>(R.id.add_banquet).performClick()
        val add = next(manager, AddBanquetActivity::class.java)
        // Every field is filled, but the minimum table count is set to 30 against a maximum of 20,
        // so the first save stops at the range check.
        mapOf(R.id.banquet_name to "玉兰厅", R.id.et_common_service_money to "10", R.id.et_lowest_service_money to "5", R.id.et_money to "3000",
                R.id.banquet_area to "500", R.id.banquet_length to "30", R.id.banquet_width to "16", R.id.banquet_height to "5",
                R.id.banquet_column to "0", R.id.banquet_contain_table_min to "30", R.id.banquet_contain_table_max to "20")
                .forEach { (id, v) -> add.findViewById<EditText>(id).setText(v) }
        add.findViewById<View>(R.id.save_banquet_data).performClick()
        assertEquals("最小容纳桌数 大于 最大容纳桌数", ShadowToast.getTextOfLatestToast())
        // Lowering the minimum to 10 passes the range check, and the next check to fail is the
        // missing cover picture.
        add.findViewById<EditText>(R.id.banquet_contain_table_min).setText("10")
        add.findViewById<View>(R.id.save_banquet_data).performClick()
        assertEquals("请选择宴会厅封面图", ShadowToast.getTextOfLatestToast())
        add.findViewById<View>(R.id.btn_cover).performClick()
        // The cover button starts the picker. Its intent is taken from the queue and answered with
        // one picked file as if the picker had returned it.
        shadowOf(add).receiveResult(shadowOf(add).nextStartedActivity, ImagePicker.RESULT_CODE_ITEMS, picked("cover"))
        waitFor { true }
        // Tapping the first cell of the image grid starts the picker again, and two files are
        // returned as the hall's pictures.
        add.findViewById<RecyclerView>(R.id.imageRecycle).getChildAt(0).performClick()
        shadowOf(add).receiveResult(shadowOf(add).nextStartedActivity, ImagePicker.RESULT_CODE_ITEMS, picked("a", "b"))
        add.findViewById<View>(R.id.save_banquet_data).performClick()
        // This wait alone passes an explicit 15000 bound, since the save now carries three picked
        // files.
        waitFor(15000) { ShadowToast.getTextOfLatestToast() == "添加成功" }
        val h = server.store().table(HotelEndpoints.Hall::class.java).values.single { it.Name == "玉兰厅" }
        // The two pictures are stored as one comma-joined string, so splitting it gives two
        // entries, and the cover is stored apart from them.
        assertEquals(2, h.Images.split(",").size)
        assertEquals(10, h.MinTableCount)
        assertTrue(h.Cover.isNotEmpty())
    }

    // ---- job 17 ----

    @Test
    fun privateRoomIsAddedAndListed() {
        loginAs("13800000001")
        val manager = Robolectric.buildActivity(SignalRoomManagementActivity::class.java).setup()
        waitFor { texts(manager.get()).contains("牡丹厅") }
        manager.get().findViewById<View>(R.id.add_cell).performClick()
        val add = next(manager.get(), AddSignalRoomActivity::class.java)
        // Saving the empty form must be refused for the missing name before any other field is
        // filled.
        add.findViewById<View>(R.id.save_signal_room_data).performClick()
        assertEquals("请输入单间名称", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.signal_room_name).setText("兰亭")
        add.findViewById<EditText>(R.id.signal_room_min).setText("1")
        add.findViewById<EditText>(R.id.signal_room_max).setText("2")
        add.findViewById<View>(R.id.save_signal_room_data).performClick()
        waitToast("添加成功")
        // The new room must carry the seeded facilitator id.
        assertTrue(server.store().table(HotelEndpoints.Room::class.java).values.any { it.Name == "兰亭" && it.FacilitatorId == fac })
        // The list screen is cycled through pause and resume before the new room is expected in
        // it.
        manager.pause().resume()
        waitFor { texts(manager.get()).contains("兰亭") }
    }

    // ---- job 18 ----

    @Test
    fun mealPackageIsAddedToTheChosenHall() {
        loginAs("13800000001")
        val manager = Robolectric.buildActivity(MealLabelManagerActivity::class.java).setup()
        waitFor { texts(manager.get()).contains("如意宴") }
        manager.get().findViewById<View>(R.id.add_meal_label).performClick()
        val add = next(manager.get(), AddMealTableActivity::class.java)
        add.findViewById<EditText>(R.id.name).setText("吉祥宴")
        // With only a name, the save must report the missing price.
        add.findViewById<View>(R.id.save_data).performClick()
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.price).setText("3288")
        // Dish rows are filled into recycle_view after setup, so the first EditText there is
        // waited for and receives the single dish.
        waitFor { find(add.findViewById(R.id.recycle_view), EditText::class.java) != null }
        find(add.findViewById(R.id.recycle_view), EditText::class.java)!!.setText("佛跳墙")
        add.findViewById<View>(R.id.save_data).performClick()
        waitToast("添加成功")
        val m = server.store().table(HotelEndpoints.Meal::class.java).values.single { it.Name == "吉祥宴" }
        // No hall is chosen in this test, yet the package must be bound to the seeded hall, and a
        // single dish is stored as Menu with no separator.
        assertEquals(hall, m.BanquetId)
        assertEquals("佛跳墙", m.Menu)
        manager.pause().resume()
        waitFor { texts(manager.get()).contains("吉祥宴") }
    }

    // ---- rules and branches ----

    @Test
    fun calendarMarksTheBookedDaysOfTheHall() {
        loginAs("13800000001")
        banquets()["b-mark"] = HotelEndpoints.Banquet().apply {
            // A booking on another day of this month, so the hall calendar has exactly one extra
            // cell to mark.
            Id = "b-mark"; FacId = fac; BanquetId = hall; Customer = "新郎,孙八,13900000033"; ReserveTime = otherDay().toString(); TableNumber = 5
        }
        val main = main()
        waitFor { hallCalendar(main) != null }
        val cal = hallCalendar(main)!!
        waitFor { find(cal, TextView::class.java) { it.tag == otherDay() }!!.background != null }
        // Takes the first day from 1 to 28 that is neither today nor the marked day. For example,
        // when today is the 1st the marked day is the 2nd and this gives the 3rd; that cell must
        // have no background.
        val free = (1..28).map { LocalDate.now().withDayOfMonth(it) }.first { it != otherDay() && it != LocalDate.now() }
        assertTrue(find(cal, TextView::class.java) { it.tag == free }!!.background == null)
    }

    @Test
    fun bookingKeepsEveryCustomerAndTheDepositRows() {
        loginAs("13800000001")
        val date = LocalDate.now().plusDays(12)
        val add = Robolectric.buildActivity(AddBanquetBookingActivity::class.java, Intent(app, AddBanquetBookingActivity::class.java)
                .putExtra("banquetBean", hallBean()).putExtra("date", Util.getNDate(date))).setup().get()
        // The screen starts with one customer row, and the add button makes it two, which the wait
        // below checks.
        add.findViewById<View>(R.id.add_customer).performClick()
        val customers = add.findViewById<RecyclerView>(R.id.customer_recycle_view)
        waitFor { customers.childCount == 2 }
        listOf("新郎" to "13900000091", "新娘" to "13900000092").forEachIndexed { i, (n, p) ->
            customers.getChildAt(i).findViewById<EditText>(com.melmerix.im.R.id.name).setText(n + i)
            customers.getChildAt(i).findViewById<EditText>(R.id.phone).setText(p)
        }
        // The deposit add button creates one deposit row, which needs both an amount and a picked
        // time.
        add.findViewById<View>(R.id.tv_add_ding).performClick()
        val ding = add.findViewById<RecyclerView>(R.id.rv_ding_add)
        waitFor { ding.childCount == 1 }
        ding.getChildAt(0).findViewById<EditText>(R.id.et_money).setText("5000")
        ding.getChildAt(0).findViewById<View>(com.melmerix.im.R.id.tv_time).performClick()
        confirmPicker()
        add.findViewById<View>(R.id.btn_time).performClick()
        pickInPopup("中午")
        add.findViewById<EditText>(R.id.number_of_tables).setText("20")
        add.findViewById<View>(R.id.save_booking_data).performClick()
        waitToast("添加成功")
        val b = banquets().values.single { it.ReserveTime == date.toString() }
        // Customers are split on semicolons, empty pieces from a trailing separator are dropped,
        // and field 1 of each is kept. An entry a,b,c yields b, so both customers must be kept in
        // the order they were entered.
        assertEquals(listOf("新郎0", "新娘1"), b.Customer.split(";").filter { it.isNotEmpty() }.map { it.split(",")[1] })
        assertEquals(listOf(5000.0), b.Earnest.map { it.Amount })
        // A booking saved with a deposit must carry EarnestType 1 and the single 5000 amount.
        assertEquals(1, b.EarnestType)
    }

    @Test
    fun contactingTheCustomerDialsTheFirstPhone() {
        loginAs("13800000001")
        // The permission is granted first, so the contact button must fire the dial intent
        // straight away, with no permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val detail = bookingDetail("3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0301")
        waitFor { texts(detail).contains("张伟") }
        detail.findViewById<View>(R.id.contact_customer).performClick()
        val dial = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Only the first customer's phone is dialled, written as a tel: URI.
        assertEquals("tel:13900000011", dial.data.toString())
    }

    @Test
    fun bookingOrdersFilterByMonth() {
        loginAs("13800000001")
        // The 5th of next month is always inside next month, so this booking must drop out once
        // the list is narrowed to this month.
        val next = LocalDate.now().plusMonths(1).withDayOfMonth(5)
        banquets()["b-next"] = HotelEndpoints.Banquet().apply {
            Id = "b-next"; FacId = fac; BanquetId = hall; Customer = "新郎,钱九,13900000022"; ReserveTime = next.toString(); TableNumber = 6
        }
        banquets()["b-this"] = HotelEndpoints.Banquet().apply {
            Id = "b-this"; FacId = fac; BanquetId = hall; Customer = "新郎,孙八,13900000033"; ReserveTime = otherDay().toString(); TableNumber = 5
        }
        val main = main()
        waitFor { view(main, "预订订单") != null }
        view(main, "预订订单")!!.performClick()
        waitFor { texts(main).contains("钱九") && texts(main).contains("孙八") }
        main.findViewById<View>(R.id.month).performClick()
        pickInPopup("选择月份")
        // The picker is confirmed without changing it, and the existing comment says it opens on
        // this month.
        confirmPicker() // the picker opens on this month
        waitFor { !texts(main).contains("钱九") }
        assertTrue(texts(main).contains("孙八"))
    }

    @Test
    fun roomDayListFollowsTheCalendarAndABookingIsEdited() {
        loginAs("13800000001")
        val singles = server.store().table(HotelEndpoints.Single::class.java)
        singles["s2"] = HotelEndpoints.Single().apply {
            // The second customer has an empty phone after the comma. DinnerTime is kept to check
            // that the detail shows it.
            Id = "s2"; FacId = fac; SingleId = room; Customer = "孙九,13900000088;孙十,"; ReserveTime = otherDay().toString(); Type = 1; PeopleNumber = "6"; DinnerTime = "18:30"
        }
        // Same rule as the free day in the calendar test: the first day of 1–28 that is neither
        // today nor the other day, so this Type 0 booking marks a third cell.
        val third = (1..28).map { LocalDate.now().withDayOfMonth(it) }.first { it != otherDay() && it != LocalDate.now() }
        singles["s3"] = HotelEndpoints.Single().apply {
            Id = "s3"; FacId = fac; SingleId = room; Customer = "李十,13900000087"; ReserveTime = third.toString(); Type = 0; PeopleNumber = "4"
        }
        val main = main()
        view(main, "单间")!!.performClick()
        waitFor { texts(main).contains("牡丹厅") }
        // The room day list starts on today, so the other day's customer is absent until that cell
        // is tapped.
        assertTrue(!texts(main).contains("孙九"))
        val cal = main.findViewById<View>(R.id.calendar_month)
        find(cal, TextView::class.java) { it.tag == otherDay() }!!.performClick()
        waitFor { texts(main).contains("孙九") }
        waitFor { find(cal, TextView::class.java) { it.tag == third }!!.background != null }
        // Only this part of the row opens the detail, which must show the stored dinner time.
        row(main, "孙九").findViewById<View>(R.id.ll_dinner_custom_msg).performClick()
        started(main)
        val detail = next(main, SignalRoomReservationDetailsActivity::class.java)
        waitFor { texts(detail).contains("18:30") }
        detail.findViewById<View>(R.id.edit).performClick()
        val edit = next(detail, EditSignalBookingActivity::class.java)
        // The editor fills the people count from the stored booking, and the count is stored as a
        // string, so the saved value is compared as "9".
        waitFor { edit.findViewById<EditText>(R.id.number_of_people).text.toString() == "6" }
        edit.findViewById<EditText>(R.id.number_of_people).setText("9")
        edit.findViewById<View>(R.id.save_data).performClick()
        waitToast("修改成功")
        assertEquals("9", singles["s2"]!!.PeopleNumber)
    }

    @Test
    fun banquetRequestIsAcceptedOnceAndACancellationIsAcknowledged() {
        loginAs("13800000001")
        val msg = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        waitFor { texts(msg).contains("张伟") && texts(msg).contains("孙浩") }
        // Agreeing on this seeded row gives the generic success toast and removes it from the
        // list.
        row(msg, "孙浩").findViewById<View>(R.id.btn_agree).performClick()
        waitToast("操作成功")
        waitFor { !texts(msg).contains("孙浩") }
        row(msg, "张伟").findViewById<View>(R.id.ll_look_more).performClick()
        started(msg)
        val detail = next(msg, MessageDetailActivity::class.java)
        waitFor { texts(detail).contains("锦华厅") }
        // The pay button accepts the request once. The second tap must report that it was already
        // handled instead of accepting it again.
        detail.findViewById<View>(R.id.pay).performClick()
        waitToast("接收成功，已移至预订订单列表")
        detail.findViewById<View>(R.id.pay).performClick()
        waitToast("该预订已处理")
    }

    @Test
    fun mealRequestDetailShowsTheRoomAndRejects() {
        loginAs("13800000001")
        val msg = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        view(msg, "用餐预订")!!.performClick()
        waitFor { texts(msg).contains("赵敏") }
        row(msg, "赵敏").findViewById<View>(R.id.ll_hall).performClick()
        started(msg)
        val detail = next(msg, MealReservationDetailActivity::class.java)
        waitFor { texts(detail).contains("牡丹厅") }
        // Besides the room name, the request detail must show 10 somewhere in its text.
        assertTrue(texts(detail).contains("10"))
        detail.findViewById<View>(R.id.cancel).performClick()
        waitToast("拒绝成功，已移至预订订单列表")
        // Rejecting from the detail must set the request's ReceiptType to 2.
        assertEquals(2, server.store().table(HotelEndpoints.Single::class.java)["3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0401"]!!.ReceiptType)
    }

    @Test
    fun hallDetailIsEditedKeepingItsPicturesAndThenDeleted() {
        loginAs("13800000001")
        val manager = Robolectric.buildActivity(BanquetManagerActivity::class.java).setup().get()
        waitFor { texts(manager).contains("锦华厅") }
        row(manager, "锦华厅").performClick()
        val detail = next(manager, BanquetDetailActivity::class.java)
        // The detail shows the seeded hall's table range as min-max.
        waitFor { texts(detail).contains("10-50") }
        detail.findViewById<View>(R.id.btn_edit).performClick()
        var edit = next(detail, EditorBanquetActivity::class.java)
        waitFor { edit.findViewById<EditText>(R.id.et_banquet_name).text.toString() == "锦华厅" }
        edit.findViewById<EditText>(R.id.et_banquet_name).setText("锦华大厅")
        // Unchecking shelf and saving must store ShelfType 1, while the name change must leave the
        // two stored pictures as they were.
        edit.findViewById<CompoundButton>(R.id.shelf).isChecked = false
        edit.findViewById<View>(R.id.save_banquet_data).performClick()
        waitToast("编辑成功")
        val h = server.store().table(HotelEndpoints.Hall::class.java)[hall]!!
        assertEquals("锦华大厅", h.Name)
        assertEquals(1, h.ShelfType)
        assertEquals(2, h.Images.split(",").size)
        // opened again from the detail, the editor keeps the hall off sale
        val again = Robolectric.buildActivity(BanquetDetailActivity::class.java, Intent(app, BanquetDetailActivity::class.java).putExtra("id", hall)).setup().get()
        waitFor { texts(again).contains("锦华大厅") }
        again.findViewById<View>(R.id.btn_edit).performClick()
        edit = next(again, EditorBanquetActivity::class.java)
        waitFor { edit.findViewById<EditText>(R.id.et_banquet_name).text.toString() == "锦华大厅" }
        assertFalse(edit.findViewById<CompoundButton>(R.id.shelf).isChecked)
        // The editor is also opened straight from hallBean, with only id and name, and deleting
        // from there must remove the hall record.
        edit = Robolectric.buildActivity(EditorBanquetActivity::class.java, Intent(app, EditorBanquetActivity::class.java).putExtra("banquetBean", hallBean())).setup().get()
        waitFor { edit.findViewById<EditText>(R.id.et_banquet_name).text.isNotEmpty() }
        edit.findViewById<View>(R.id.delete).performClick()
        waitToast("删除成功")
        assertTrue(server.store().table(HotelEndpoints.Hall::class.java)[hall] == null)
    }

    @Test
    fun privateRoomIsTakenOffSaleAndDeleted() {
        loginAs("13800000001")
        val manager = Robolectric.buildActivity(SignalRoomManagementActivity::class.java).setup().get()
        waitFor { texts(manager).contains("牡丹厅") }
        row(manager, "牡丹厅").findViewById<View>(R.id.edit).performClick()
        var edit = next(manager, EditSignalRoomActivity::class.java)
        // The shelf switch is set directly rather than tapped. Saving must store ShelfType 1 on
        // the seeded room.
        edit.findViewById<CompoundButton>(R.id.shelf).isChecked = false
        edit.findViewById<View>(R.id.save_signal_room_data).performClick()
        waitToast("修改成功")
        assertEquals(1, server.store().table(HotelEndpoints.Room::class.java)[room]!!.ShelfType)
        // The editor is reopened from the same row, and deleting there must remove the room.
        row(manager, "牡丹厅").findViewById<View>(R.id.edit).performClick()
        edit = next(manager, EditSignalRoomActivity::class.java)
        edit.findViewById<View>(R.id.delete).performClick()
        waitToast("删除成功")
        assertTrue(server.store().table(HotelEndpoints.Room::class.java)[room] == null)
    }

    @Test
    fun mealPackageDetailListsTheDishesAndIsEditedAndDeleted() {
        loginAs("13800000001")
        val meal = "3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0101"
        val manager = Robolectric.buildActivity(MealLabelManagerActivity::class.java).setup().get()
        waitFor { texts(manager).contains("如意宴") }
        row(manager, "如意宴").findViewById<View>(R.id.detail).performClick()
        val detail = next(manager, MealLabelDetailActivity::class.java)
        waitFor { texts(detail).contains("清蒸鲈鱼") }
        // The edit button is tapped on the manager's row while the detail also started from it, so
        // both screens come off the same manager's queue.
        row(manager, "如意宴").findViewById<View>(R.id.meal_label_edit).performClick()
        var edit = next(manager, EditMealTableActivity::class.java)
        // Waiting for the stored price to show in the editor makes sure the form is loaded before
        // the new value is typed.
        waitFor { edit.findViewById<EditText>(R.id.price).text.toString() == "2888" }
        edit.findViewById<EditText>(R.id.price).setText("2988")
        edit.findViewById<View>(R.id.save_data).performClick()
        waitToast("编辑成功")
        assertEquals("2988", server.store().table(HotelEndpoints.Meal::class.java)[meal]!!.Price)
        // Changing only the price must keep the package's six comma-separated dishes.
        assertEquals(6, server.store().table(HotelEndpoints.Meal::class.java)[meal]!!.Menu.split(",").size)
        row(manager, "如意宴").findViewById<View>(R.id.meal_label_edit).performClick()
        edit = next(manager, EditMealTableActivity::class.java)
        // The editor is opened again and its name field is waited on, so delete runs on a loaded
        // package and must remove it from the table.
        waitFor { edit.findViewById<EditText>(R.id.name).text.isNotEmpty() }
        edit.findViewById<View>(R.id.delete).performClick()
        waitToast("删除成功")
        assertTrue(server.store().table(HotelEndpoints.Meal::class.java)[meal] == null)
    }
}
