/*
 * Exercises the order screens end to end under Robolectric against a fake server whose store each
 * test seeds and then inspects. A test logs in with loginAs and creates orders or reservations
 * through MainRetrofit.apiService calls made blocking with blockingFirst. It then opens
 * activities, or finds fragments inside MainActivity, and taps views located by their exact
 * visible text. Because responses arrive asynchronously, every check on a screen is polled with
 * waitFor before asserting on toasts, dialogs, started intents or store rows. Failure paths are
 * forced with server.on, which makes the named endpoint throw so the screen must show its
 * server-error toast.
 */
package com.melmerix.weddingbusiness

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.server.ContentEndpoints
import com.melmerix.server.HotelEndpoints
import com.melmerix.server.OrderEndpoints
import com.melmerix.server.StaffEndpoints
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.model.SaveBaseInfoBean
import com.melmerix.weddingbusiness.ui.activity.order.AddReservationOtherActivity
import com.melmerix.weddingbusiness.ui.activity.order.AddWeddingBookActivity
import com.melmerix.weddingbusiness.ui.activity.order.AssociatedSuccessActivity
import com.melmerix.weddingbusiness.ui.activity.order.AssociatedUserActivity
import com.melmerix.weddingbusiness.ui.activity.order.BusinessDetailActivity
import com.melmerix.weddingbusiness.ui.activity.order.QueryScheduleActivity
import com.melmerix.weddingbusiness.ui.activity.order.ReservationFormActivity
import com.melmerix.weddingbusiness.ui.activity.order.WeddingCalendarBookActivity
import com.melmerix.weddingbusiness.ui.activity.other.AddressBookActivity
import com.melmerix.weddingbusiness.ui.activity.other.BusinessListActivity
import com.melmerix.weddingbusiness.ui.activity.other.LookInfoSetActivity
import com.melmerix.weddingbusiness.ui.activity.other.PlatformActivity
import com.melmerix.weddingbusiness.ui.activity.other.WeddingDetailActivity
import com.melmerix.weddingbusiness.ui.fragment.order.NCalendarOtherFragment
import com.melmerix.weddingbusiness.ui.fragment.order.OrderOtherListFragment
import com.melmerix.weddingbusiness.ui.fragment.order.OrderOtherWaitFragment
import com.melmerix.weddingbusiness.ui.fragment.order.OrderWaitFragment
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
import java.io.Serializable

class OrdersTest : AppTest() {
    /**
     * Fixed identities the tests match store rows against: the planner's login, user id and
     * facilitator id, the host supplier's user and identity ids, and a waiting platform order.
     * Tests read the host user and the platform order from the store without creating them, so the
     * store must already hold rows with these ids.
     */
    private val planner = "13800000002"
    private val plannerUser = "5f1d2a7c-0c3e-4b8a-9d21-7a6e1c0b0002"
    private val plannerFac = "8e2b6c1d-4f5a-4a3b-8c7d-1e2f3a4b0002"
    private val hostUser = "5f1d2a7c-0c3e-4b8a-9d21-7a6e1c0b0003"
    private val hostIdentity = "7c1f5d38-9e2a-4b6c-a3d4-5e8f0b2c6d83"
    private val platformOrder = "3f6a2c10-7b1e-4d2a-9c31-5e8f0a1b0501"

    // ---- job 19: the schedule calendar ----

    @Test
    fun calendarMarksOrderDaysAndItsSwitchClosesTheDay() {
        // The order added on today must be painted on the month view. Today's day switch must also
        // start checked; clicking it must store a Closed row for the planner and today.
        loginAs(planner)
        val today = LocalDate.now()
        addOrder("张伟", today)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cal = frag(main, NCalendarOtherFragment::class.java).requireView()
        val month = cal.findViewById<MonthCalendar>(R.id.miui10Calendar)
        // Polled because the month view repaints only after the order list for the month has
        // loaded.
        waitFor { month.calendarPainter.hasBackground(today) }
        val switch = cal.findViewById<SwitchCompat>(R.id.schedule_switch)
        waitFor { switch.isChecked }
        switch.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "设置成功" }
        assertTrue(server.store().list(HotelEndpoints.Closed::class.java).any { it.UserId == plannerUser && it.Date == today.toString() })

        // A tap on today's cell must open the day's order list. By then the switch state set above
        // must still read unchecked, and the new screen must list the order's row.
        dayCell(month, today).performClick()
        val book = opened(main, WeddingCalendarBookActivity::class.java)
        assertFalse(switch.isChecked)
        waitFor { find(book, "张伟 13911110001") != null }
    }

    // ---- job 20: add a customer order ----

    @Test
    fun addingAnOrderOnADayWithAHotelStoresIt() {
        // Walks the full add flow on a day 40 days ahead: couple fields, source, hotel picked in
        // BusinessListActivity, then save.
        loginAs(planner)
        val day = LocalDate.now().plusDays(40)
        val book = dayList(day)
        book.findViewById<View>(R.id.btn_func).performClick()
        val add = next(book, AddWeddingBookActivity::class.java)
        fillCouple(add)
        add.findViewById<View>(R.id.rb_business).performClick()
        add.findViewById<View>(R.id.btn_select_hotel).performClick()
        // The list activity is built from the intent the add screen actually started, so whatever
        // extras that screen passes reach the list as in real use.
        val list = Robolectric.buildActivity(BusinessListActivity::class.java, shadowOf(add).nextStartedActivity).setup()
        waitFor { find(list.get(), "锦华厅") != null }
        // The hall is tapped on the activity that recreated returns, so the pick must still work
        // after recreation. Picking must finish the list and fill the hotel name back into the add
        // screen.
        val hotels = recreated(list)
        tap(hotels, "锦华厅")
        assertTrue(hotels.isFinishing)
        assertEquals("锦华大酒店", add.findViewById<EditText>(R.id.et_hotel_name).text.toString())

        add.findViewById<View>(R.id.btn_func).performClick()
        // Saving is asynchronous, so the store is polled first. The screen is expected to close
        // only after the request succeeds.
        waitFor { orders().any { it.GroomName == "张伟" } }
        waitFor { add.isFinishing }
        val o = orders().single { it.GroomName == "张伟" }
        assertEquals(day.toString(), o.WeddingDate)
        assertEquals("锦华厅", o.BanquetName)
        // Source 1 is what choosing rb_business stores; addOrder below writes the same value.
        assertEquals(1, o.Source)
    }

    @Test
    fun addingAnOrderRefusesMissingOrWrongFields() {
        // The toasts check the order of the save-time checks. The groom name is checked first,
        // then the bride phone format (four digits fail), then the source. Last come the extra
        // fields that tapping btn_add_ding brings in, left empty here.
        loginAs(planner)
        val book = dayList(LocalDate.now().plusDays(40))
        book.findViewById<View>(R.id.btn_func).performClick()
        val add = next(book, AddWeddingBookActivity::class.java)
        val save = add.findViewById<View>(R.id.btn_func)
        // These toasts are read without waitFor because the checks run on the click itself, before
        // any request.
        save.performClick()
        assertEquals("请输入新郎名字", ShadowToast.getTextOfLatestToast())
        fillCouple(add)
        add.findViewById<EditText>(R.id.et_bride_phone).setText("1234")
        save.performClick()
        assertEquals("请输入正确的新娘手机号", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.et_bride_phone).setText("13911110002")
        save.performClick()
        assertEquals("请选择推荐来源", ShadowToast.getTextOfLatestToast())
        add.findViewById<View>(R.id.rb_business).performClick()
        add.findViewById<View>(R.id.btn_add_ding).performClick()
        save.performClick()
        assertEquals("请输入完整的信息", ShadowToast.getTextOfLatestToast())
        // No refused attempt may have written an order.
        assertTrue(orders().none { it.GroomName == "张伟" })
    }

    // ---- job 21: browse orders ----

    @Test
    fun orderListFiltersByStatus() {
        // Two orders, one with a paid deposit. Choosing the paid status from the state popup must
        // hide the unpaid one, keep the paid one and relabel the state button.
        loginAs(planner)
        addOrder("张伟", LocalDate.now().plusDays(10))
        addOrder("赵强", LocalDate.now().plusDays(20), paid = true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = frag(main, OrderOtherListFragment::class.java).requireView()
        waitFor { find(list, "张伟 13911110001") != null && find(list, "赵强 13911110001") != null }
        list.findViewById<View>(R.id.btn_state).performClick()
        tapInPopup("已付定金")
        waitFor { find(list, "张伟 13911110001") == null }
        assertTrue(find(list, "赵强 13911110001") != null)
        assertEquals("已付定金", list.findViewById<TextView>(R.id.btn_state).text.toString())
    }

    // ---- job 22: view and edit an order ----

    @Test
    fun orderDetailOpensFromTheDayListAndSavesAnEdit() {
        // Opens an order from its day list, edits the remark and saves. Then makes the save
        // endpoint fail to check the error toast.
        loginAs(planner)
        val day = LocalDate.now().plusDays(30)
        val id = addOrder("张伟", day)
        val book = dayList(day)
        waitFor { find(book, "张伟 13911110001") != null }
        row(find(book, "张伟 13911110001")!!).performClick()
        val detail = next(book, WeddingDetailActivity::class.java)
        val remark = detail.findViewById<EditText>(R.id.et_remarks)
        // Waits for the loaded groom name before typing, so the remark set next is not replaced
        // when the order's data arrives.
        waitFor { detail.findViewById<EditText>(R.id.et_bridegroom_name).text.toString() == "张伟" }
        remark.setText("要白色气球")
        detail.findViewById<View>(R.id.btn_func).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals("要白色气球", orders().single { it.Id == id }.Remark)
        assertEquals("", orders().single { it.Id == id }.GroomBirth) // not the prompt 点击编辑
        // From here every Set2CustomerDetail call throws, so the second save must end in the
        // server-error toast rather than a success.
        server.on("Set2CustomerDetail") { throw IllegalStateException("down") }
        detail.findViewById<View>(R.id.btn_func).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "服务器异常(500)，请稍后重试" }
    }

    @Test
    fun anUnpaidOrderIsCancelledThenLockedAndDeleted() {
        // For an unpaid order the action button first offers cancelling. After a confirmed cancel,
        // Status is 2, the form is locked and the button offers deleting. A confirmed delete
        // removes the row and closes the screen.
        loginAs(planner)
        val id = addOrder("张伟", LocalDate.now().plusDays(30))
        val detail = open(WeddingDetailActivity::class.java, "orderId" to id)
        val button = detail.findViewById<TextView>(R.id.btn_cash_back)
        waitFor { button.text.toString() == "取消订单" }
        button.performClick()
        confirm()
        waitFor { button.text.toString() == "删除订单" }
        // Checked only after the button text changed, which happens once the cancel response has
        // been handled.
        assertEquals(2, orders().single { it.Id == id }.Status)
        assertFalse(detail.findViewById<EditText>(R.id.et_bridegroom_name).isEnabled)
        button.performClick()
        confirm()
        waitFor { detail.isFinishing }
        assertTrue(orders().none { it.Id == id })
    }

    @Test
    fun aPaidOrderIsRefundedWithinWhatWasPaid() {
        // addOrder with paid = true records a deposit of 1000, which bounds the refund.
        loginAs(planner)
        val id = addOrder("赵强", LocalDate.now().plusDays(30), paid = true)
        val detail = open(WeddingDetailActivity::class.java, "orderId" to id)
        val button = detail.findViewById<TextView>(R.id.btn_cash_back)
        waitFor { button.text.toString() == "退款" }
        button.performClick()
        val dialog = dialog()
        dialog.findViewById<View>(R.id.btn_sure).performClick()
        // Confirming with no refund type picked is refused at once, with no request.
        assertEquals("请选择退款类型", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.img1).performClick()
        dialog.findViewById<EditText>(R.id.et_money).setText("5000")
        dialog.findViewById<View>(R.id.btn_sure).performClick()
        // With img1 picked and 5000 typed, the amount exceeds the 1000 paid, so the refund is
        // refused and the dialog must stay open.
        waitFor { ShadowToast.getTextOfLatestToast() == "退款金额应大于0且不超过已付金额" }
        assertTrue(dialog.isShowing)
        // With img2 picked instead, the same 5000 left in the field no longer blocks the refund.
        // The stored text records the full 1000 paid, formatted with two decimals.
        dialog.findViewById<View>(R.id.img2).performClick()
        dialog.findViewById<View>(R.id.btn_sure).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "取消订单成功" }
        assertFalse(dialog.isShowing)
        assertEquals("已退款1000.00元", orders().single { it.Id == id }.RefundText)
    }

    // ---- job 23: suppliers of an order ----

    @Test
    fun aPlatformSupplierIsAddedToAnOrderAndItsPriceChanged() {
        // Host prices are stored first so the platform list can show them. The detail is opened
        // with flag 2, as every supplier test here opens it.
        loginAs(planner)
        storeHostPrices()
        val id = addOrder("张伟", LocalDate.now().plusDays(30))
        val detail = open(WeddingDetailActivity::class.java, "orderId" to id, "flag" to 2)
        detail.findViewById<View>(R.id.btn_from_plant).performClick()
        val platform = next(detail, PlatformActivity::class.java)
        tap(platform, "主持")
        waitFor { find(platform, "陈晨婚礼主持") != null }
        // Worked price line: market 5000 from MarketPrice, then 3900 from the Shops entry keyed by
        // the planner's facilitator. The host's general 4200 cooperation price is not shown.
        assertTrue(find(platform, "市场价：5000.0   单独合作价：3900.0") != null)
        row(find(platform, "陈晨婚礼主持")!!).findViewById<View>(R.id.img_check).performClick()
        platform.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { platform.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        // Adding a supplier creates a reservation row linked to the order through RelateOrderId
        // and owned by the host's user id.
        val v = reserves().single { it.RelateOrderId == id }
        assertEquals(hostUser, v.UserId)

        // A fresh detail screen is opened so the supplier row comes from the server, not from the
        // screen that added it.
        val again = open(WeddingDetailActivity::class.java, "orderId" to id, "flag" to 2)
        waitFor { find(again, "陈晨婚礼主持") != null }
        row(find(again, "陈晨婚礼主持")!!).findViewById<View>(R.id.btn_modify_price).performClick()
        val dialog = dialog()
        dialog.findViewById<EditText>(R.id.m_money).setText("3600")
        // The new price is stored as the string typed; the dialog closes once the request returns.
        dialog.findViewById<View>(R.id.btn_modify).performClick()
        waitFor { !dialog.isShowing }
        assertEquals("3600", reserves().single { it.Id == v.Id }.CostPrice)
        waitFor { find(again, "3600") != null }
        // Granted up front so tapping the supplier's phone starts a dial intent instead of asking
        // for the permission.
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE)
        tap(again, "13800000003")
        assertEquals("tel:13800000003", opened(again).data.toString())
        // With Get2SupplyList failing, merely opening the detail must surface the server-error
        // toast.
        server.on("Get2SupplyList") { throw IllegalStateException("down") }
        open(WeddingDetailActivity::class.java, "orderId" to id, "flag" to 2)
        waitFor { ShadowToast.getTextOfLatestToast() == "服务器异常(500)，请稍后重试" }
    }

    @Test
    fun addingSuppliersNeedsOneChosenAndInfoSwitchesAreStored() {
        // Confirming the platform list with nothing checked is refused before any request.
        loginAs(planner)
        val id = addOrder("张伟", LocalDate.now().plusDays(30))
        val platform = open(PlatformActivity::class.java, "orderId" to id)
        platform.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("至少选择一个用户", ShadowToast.getTextOfLatestToast())

        val look = open(LookInfoSetActivity::class.java, "orderId" to id)
        val suppliers = look.findViewById<RecyclerView>(R.id.rv_content_supplier)
        waitFor { suppliers.childCount > 0 }
        // Flipping the first supplier's switch stores at once, so at least one Config entry turns
        // true without pressing save.
        suppliers.getChildAt(0).findViewById<View>(R.id.btn_switch).performClick()
        waitFor { orders().single { it.Id == id }.Config.values.any { it } }
        // btn_func turns every switch on. The stored map must then hold 16 entries, all true.
        look.findViewById<View>(R.id.btn_func).performClick()
        waitFor { orders().single { it.Id == id }.Config.size == 16 }
        assertTrue(orders().single { it.Id == id }.Config.values.all { it })

        // A contact of the planner's own with the host's identity, so it appears under that
        // identity's tab in the address book.
        server.store().table(StaffEndpoints.Contact::class.java)["c23"] = StaffEndpoints.Contact().apply {
            Id = "c23"; FacilitatorId = plannerFac; Name = "老周主持"; Phone = "13977770023"; Identity = hostIdentity; Price = ""; GroupName = ""
        }
        val book = open(AddressBookActivity::class.java, "orderId" to id)
        tap(book, "主持")
        waitFor { find(book, "老周主持") != null }
        row(find(book, "老周主持")!!).findViewById<View>(R.id.img_check).performClick()
        book.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "添加成功" }
        // Built through the controller rather than open so the same instance can be passed to
        // recreated. Nothing is asserted after recreation, so the test only needs it to complete.
        val detail = Robolectric.buildActivity(WeddingDetailActivity::class.java, Intent(app, WeddingDetailActivity::class.java).putExtra("orderId", id).putExtra("flag", 2)).setup()
        waitFor { find(detail.get(), "老周主持") != null && find(detail.get(), "13977770023") != null }
        recreated(detail)
    }

    // ---- job 24: other suppliers' availability ----

    @Test
    fun aFreeSupplierIsFoundAndReserved() {
        // With no date set, the query screen lists the host as free and shows its prices.
        // Reserving it with the 午宴 option stores a reservation dated today.
        loginAs(planner)
        storeHostPrices()
        val query = open(QueryScheduleActivity::class.java)
        waitFor { find(query, "陈晨婚礼主持") != null }
        assertTrue(listOf("市场价：5000.0", "单独合作价：3900.0").all { find(query, it) != null })
        row(find(query, "陈晨婚礼主持")!!).findViewById<View>(R.id.btn_leave).performClick()
        val add = next(query, AddReservationOtherActivity::class.java)
        tap(add, "午宴")
        add.findViewById<View>(R.id.btn_sure_reservation).performClick()
        waitFor { add.isFinishing }
        assertEquals("预留成功", ShadowToast.getTextOfLatestToast())
        val v = reserves().single { it.UserId == hostUser }
        assertEquals("午宴", v.Info)
        assertEquals(LocalDate.now().toString(), v.WeddingDate)
    }

    @Test
    fun aSuppliersDetailKeepsItsTabsWhenRecreated() {
        loginAs(planner)
        // Content is seeded under the host's facilitator id, read from the store, so the supplier
        // detail's tabs have a case, a post and a discount to show.
        val fac = server.store().user(hostUser).FacilitatorId
        server.store().table(ContentEndpoints.Case::class.java)["c1"] = ContentEndpoints.Case().apply {
            Id = "c1"; FacilitatorId = fac; LogTitle = "草坪婚礼"; LogContent = ""; CoverMap = ""; Imgs = ""; Videos = ""; CreateTime = "2024-05-01 10:00:00"
        }
        server.store().table(ContentEndpoints.Post::class.java)["p1"] = ContentEndpoints.Post().apply {
            Id = "p1"; UserId = hostUser; FacilitatorId = fac; Title = ""; Content = "五月还有档期"; FilesId = ""; CoverImg = ""; CreateTime = "2024-05-01 10:00:00"; FileType = 1
        }
        server.store().table(ContentEndpoints.Discount::class.java)["d1"] = ContentEndpoints.Discount().apply {
            Id = "d1"; FacilitatorId = fac; Discount = "九折"; Caption = ""; CreateTime = "2024-05-01 10:00:00"
        }
        val query = open(QueryScheduleActivity::class.java)
        waitFor { find(query, "陈晨婚礼主持") != null }
        row(find(query, "陈晨婚礼主持")!!).findViewById<View>(R.id.btn_watch).performClick()
        val detail = Robolectric.buildActivity(BusinessDetailActivity::class.java, shadowOf(query).nextStartedActivity).setup()
        // The three texts come from different tabs, so all three must appear before recreation is
        // tested.
        waitFor { listOf("草坪婚礼", "五月还有档期", "删").all { find(detail.get(), it) != null } }
        recreated(detail)
        // After recreation the case list is fetched again. With CaseInfoInfoList failing, the
        // recreated screen must show the server-error toast.
        server.on("CaseInfoInfoList") { throw IllegalStateException("down") }
        detail.recreate()
        waitFor { ShadowToast.getTextOfLatestToast() == "服务器异常(500)，请稍后重试" }
    }

    @Test
    fun reservingNeedsTheOtherTextAndIsRefusedTwiceOnOneDay() {
        // The extras a reservation screen needs when opened directly: identity, its name, the host
        // user, today's date and isModify as the string 0.
        loginAs(planner)
        val extras = arrayOf("identifyId" to hostIdentity, "identifyName" to "主持", "userId" to hostUser,
                "weddingDate" to LocalDate.now().toString(), "isModify" to "0")
        val add = open(AddReservationOtherActivity::class.java, *extras)
        // Choosing the 其他 option requires its text field. An empty field is refused at once;
        // filled in, the text is stored as Info.
        tap(add, "其他")
        add.findViewById<View>(R.id.btn_sure_reservation).performClick()
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast())
        // The text field sits inside the option's row, so it is found through row rather than on
        // the screen.
        row(find(add, "其他")!!).findViewById<EditText>(R.id.et_other_content).setText("带司仪助理")
        add.findViewById<View>(R.id.btn_sure_reservation).performClick()
        waitFor { add.isFinishing }
        assertEquals("带司仪助理", reserves().single().Info)

        // A second reservation of the same host on the same day must be refused by the server, and
        // the screen must stay open.
        val twice = open(AddReservationOtherActivity::class.java, *extras)
        waitFor { find(twice, "午宴") != null }
        twice.findViewById<View>(R.id.btn_sure_reservation).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "该日期已预留此商家" }
        assertFalse(twice.isFinishing)
    }

    // ---- job 25: my reservations ----

    @Test
    fun aConfirmedReservationIsLinkedToTheCouple() {
        // The host confirms the reservation through the API before the form opens, so it is listed
        // as confirmed with the host's prices.
        loginAs(planner)
        val day = LocalDate.now().plusDays(30)
        val id = addOrder("张伟", day)
        storeHostPrices()
        val v = reserve(day, confirm = true)
        val form = open(ReservationFormActivity::class.java)
        waitFor { find(form, "已确认") != null }
        assertTrue(listOf("市场价：5000.0", "单独合作价：3900.0").all { find(form, it) != null })
        // Linking goes from the confirmed row to AssociatedUserActivity, where the couple's row is
        // matched by names and phone joined with three spaces.
        row(find(form, "已确认")!!).findViewById<View>(R.id.btn_link_people).performClick()
        val link = next(form, AssociatedUserActivity::class.java)
        waitFor { find(link, "张伟   13911110001") != null }
        row(find(link, "张伟   13911110001")!!).findViewById<View>(R.id.btn_link).performClick()
        val done = opened(link, AssociatedSuccessActivity::class.java)
        // Linking must set RelateOrderId to the order, and the success screen's detail button must
        // target that order's WeddingDetailActivity.
        assertEquals(id, reserves().single { it.Id == v }.RelateOrderId)
        done.findViewById<View>(R.id.btn_detail).performClick()
        val detail = shadowOf(done).nextStartedActivity
        assertEquals(WeddingDetailActivity::class.java.name, detail.component?.className)
        assertEquals(id, detail.getStringExtra("orderId"))
    }

    @Test
    fun aWaitingReservationIsCancelledThenDeleted() {
        // A reservation the host has not answered can be cancelled from the form, after which its
        // Status is 3. Deleting it next removes the only reservation row.
        loginAs(planner)
        val v = reserve(LocalDate.now().plusDays(30), confirm = false)
        val screen = Robolectric.buildActivity(ReservationFormActivity::class.java).setup()
        waitFor { find(screen.get(), "取消订单") != null }
        val form = recreated(screen)
        tap(form, "取消订单")
        confirm()
        waitFor { find(form, "已取消") != null }
        // Status is checked once the cancelled label shows, which is after the cancel response was
        // handled.
        assertEquals(3, reserves().single { it.Id == v }.Status)
        tap(form, "删除订单")
        confirm()
        waitFor { find(form, "已取消") == null }
        assertTrue(reserves().isEmpty())
    }

    // ---- job 26: incoming requests ----

    @Test
    fun aPlatformOrderIsTakenFromTheWaitingList() {
        // The waiting list must offer the stored platform order. Taking it must relabel the row
        // and clear Pending in the store.
        loginAs(planner)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val wait = frag(main, OrderWaitFragment::class.java).requireView()
        waitFor { find(wait, "接单") != null }
        tap(wait, "接单")
        waitFor { find(wait, "已接收") != null }
        assertFalse(orders().single { it.Id == platformOrder }.Pending)
    }

    @Test
    fun waitingListRefusesAStaleOrderAndClearsNotices() {
        loginAs(planner)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val wait = frag(main, OrderWaitFragment::class.java).requireView()
        waitFor { find(wait, "接单") != null }
        // Takes the order through the API first, so the row still on screen is stale. The app's
        // own tap must then get the already-handled toast.
        MainRetrofit.apiService.receiptOrder(platformOrder, "2", plannerUser, "").blockingFirst()
        tap(wait, "接单")
        waitFor { ShadowToast.getTextOfLatestToast() == "该订单已处理" }
        // Dismissing the notices must remove every stored notice of Type 3.
        tap(wait, "知道了")
        waitFor { find(wait, "知道了") == null }
        assertTrue(server.store().list(OrderEndpoints.Notice::class.java).none { it.Type == 3 })
    }

    @Test
    fun aSupplierTakesAReservationAfterConfirming() {
        // The planner reserves the host before the host logs in, so the host's waiting fragment
        // has one reservation to take.
        MainRetrofit.apiService.setReservedOrder(hostUser, hostIdentity, LocalDate.now().toString(), "午宴", plannerFac, plannerUser).blockingFirst()
        loginAs("13800000003")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val wait = frag(main, OrderOtherWaitFragment::class.java).requireView()
        waitFor { find(wait, "接单") != null }
        tap(wait, "接单")
        // Taking it first shows an explanatory dialog, matched by its full text. Only after
        // confirm() is the reservation taken, which sets Status 1.
        assertTrue(texts(main).contains("该订单仅为预留单，接单后需要婚庆商家将 您的身份与新人信息进行关联后方为确认订单，同时请主动与商家沟通确认"))
        confirm()
        waitFor { find(wait, "已接收") != null }
        assertEquals(1, reserves().single().Status)
    }

    // ---- helpers ----

    /** A merchant-added order of the logged-in planner, saved through the app's API; paid adds a 1000 deposit. */
    private fun addOrder(groom: String, day: LocalDate, paid: Boolean = false): String {
        // The id is left empty so the server creates a new order; the returned Id is what later
        // lookups use.
        val b = SaveBaseInfoBean()
        b.id = ""; b.groomName = groom; b.groomPhone = "13911110001"; b.brideName = "李娜"; b.bridePhone = "13911110002"
        b.weddingDate = day.toString(); b.source = 1; b.userId = plannerUser
        // Deposit entry as three comma-separated parts: the amount 1000, the day with a time, and
        // the paying user's id.
        if (paid) b.earnestItem = "1000,$day 10:00,$plannerUser"
        return MainRetrofit.apiService.setCustomerDetail(b).blockingFirst().Id
    }

    /** The host's prices as its 接单价格 stores them: 5000 public, 4200 cooperation, 3900 for the planner. */
    private fun storeHostPrices() {
        val hostFac = server.store().user(hostUser).FacilitatorId
        // Keyed by the host's facilitator id, replacing any earlier price row for it. Shops holds
        // per-facilitator prices, here the planner's facilitator at 3900.
        server.store().table(StaffEndpoints.Price::class.java)[hostFac] = StaffEndpoints.Price().apply {
            FacilitatorId = hostFac; MarketPrice = "5000"; CooperaPrice = "4200"; Shops = linkedMapOf(plannerFac to "3900")
        }
    }

    /** The planner's reservation of the host on a day, answered by the host when confirm. */
    private fun reserve(day: LocalDate, confirm: Boolean): String {
        // Returns the new reservation's id whether or not it is confirmed.
        val id = MainRetrofit.apiService.setReservedOrder(hostUser, hostIdentity, day.toString(), "午宴", plannerFac, plannerUser).blockingFirst().Id
        // The host answers with 1 as the planner; without confirm the reservation stays waiting.
        if (confirm) MainRetrofit.apiService.receiptReservedOrder(id, "1", hostUser, "").blockingFirst()
        return id
    }

    /** The day's order list as a tap on the calendar opens it. */
    private fun dayList(day: LocalDate) = open(WeddingCalendarBookActivity::class.java, "selectDate" to Util.getNDate(day))

    /**
     * Builds an explicit intent for type and runs the activity through setup, so it is created,
     * started and resumed before it is returned.
     */
    private fun <T : Activity> open(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, type)
        // putExtra is overloaded, so String and Int values are cast to pick the matching overload.
        // Any other value must be Serializable or the cast throws ClassCastException.
        for ((k, v) in extras) when (v) {
            is String -> intent.putExtra(k, v)
            is Int -> intent.putExtra(k, v)
            else -> intent.putExtra(k, v as Serializable)
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Depth-first search of the activity's fragments and their child fragments, in list order. The
     * first instance of type wins, and the !! throws if none is attached.
     */
    private fun <T : Fragment> frag(activity: FragmentActivity, type: Class<T>): T {
        fun search(fm: FragmentManager): T? = fm.fragments.firstNotNullOfOrNull { f ->
            if (type.isInstance(f)) type.cast(f) else search(f.childFragmentManager)
        }
        return search(activity.supportFragmentManager)!!
    }

    /**
     * Relies on the day cell being the only view in the month tree whose tag equals the LocalDate.
     * first throws NoSuchElementException when no cell matches.
     */
    private fun dayCell(month: MonthCalendar, day: LocalDate): View = all(month).first { it.tag == day }

    /**
     * Pre-order list of a view and all its descendants, the root first.
     */
    private fun all(v: View): List<View> =
            listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** The shown TextView with exactly this text under root, or under the activity's window, latest dialog and popup. */
    private fun find(root: View, text: String): TextView? = when {
        // A view that is not VISIBLE hides its whole subtree, so gone or invisible rows never
        // match even if their text does.
        root.visibility != View.VISIBLE -> null
        // Exact match on the full text, so a row's text must be given whole, spaces included.
        root is TextView -> root.takeIf { it.text.toString() == text }
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * Searches the activity's window first, then the latest dialog only while it is showing; a
     * dismissed dialog is never searched.
     */
    private fun find(a: Activity, text: String): TextView? =
            listOfNotNull(a.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
                    .firstNotNullOfOrNull { find(it, text) }

    /** Taps the text: its own click if it has one, else the list row or clickable view around it. */
    private fun tap(a: Activity, text: String) {
        // Waits until the text is shown, then looks it up again to tap the current view.
        waitFor { find(a, text) != null }
        clickable(find(a, text)!!).performClick()
    }

    private fun tap(root: View, text: String) {
        waitFor { find(root, text) != null }
        clickable(find(root, text)!!).performClick()
    }

    /** The list row (RecyclerView item) holding this view; a tap on it is a tap on the row. */
    private fun row(v: View): View = if (v.parent is RecyclerView) v else row(v.parent as View)

    /**
     * Searches the latest popup window's content. row needs a RecyclerView ancestor, so the
     * popup's options must be list items.
     */
    private fun tapInPopup(text: String) {
        val popup = shadowOf(app).latestPopupWindow.contentView
        waitFor { find(popup, text) != null }
        row(find(popup, text)!!).performClick()
    }

    /** The intent a's tap or request answer started. */
    private fun opened(a: Activity): Intent {
        // peek only waits for an intent; nextStartedActivity then removes it from the queue, so
        // the next call sees the following intent.
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity
    }

    /** The activity a's request answer opened. */
    private fun <T : Activity> opened(a: Activity, type: Class<T>): T {
        // Waits for an intent to be started before next reads it.
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        return next(a, type)
    }

    /** The dialog a DialogFragment shows once its transaction has run. */
    private fun dialog(): android.app.Dialog {
        // A DialogFragment shows its dialog only after its transaction runs, so the latest dialog
        // is polled until it is showing.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Does not wait: callers run it right after the click that shows the dialog. It presses
     * btn_positive on whatever dialog is latest.
     */
    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_positive).performClick()
    }
}
