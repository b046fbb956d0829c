/*
 * Runs the app's staff, address book, order-price, deposit, service-area, hotel-recording,
 * wedding-process, map and manage-tab screens under Robolectric, and checks toasts, visible texts
 * and the records in `server.store()`. Most tests log in with `loginAs` and open an activity with
 * `open`, or show a fragment through `host`. They then follow each started screen with `next`.
 * Some fixtures are made first through `MainRetrofit.apiService` calls, blocked with
 * `blockingFirst`, or written straight into a store table, so the screen finds them when it loads.
 * The private helpers at the end lay the decor view out at 720x1280 so RecyclerViews bind their
 * rows. They also find visible TextViews by exact text, climb to the clickable view or the list
 * row, scroll lists until a text shows, and fill popups, time pickers and hall rows.
 */
package com.melmerix.weddingbusiness

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.melmerix.server.OrderEndpoints
import com.melmerix.server.StaffEndpoints
import com.melmerix.weddingbusiness.ui.activity.chat.ApplyOrderTakerActivity
import com.melmerix.weddingbusiness.ui.activity.chat.TakerOrderListActivity
import com.melmerix.weddingbusiness.ui.activity.city.CitySelectActivity
import com.melmerix.weddingbusiness.ui.activity.city.SelectAreaActivity
import com.melmerix.weddingbusiness.ui.activity.city.SelectCityActivity
import com.melmerix.weddingbusiness.ui.activity.city.SelectProvinceActivity
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.manager.AddHotelInfoActivity
import com.melmerix.weddingbusiness.ui.activity.manager.BusinessAddHotelActivity
import com.melmerix.weddingbusiness.ui.activity.manager.DataActivity
import com.melmerix.weddingbusiness.ui.activity.manager.EditHotelInfoActivity
import com.melmerix.weddingbusiness.ui.activity.manager.DepositSetActivity
import com.melmerix.weddingbusiness.ui.activity.manager.MyCommentsActivity
import com.melmerix.weddingbusiness.ui.activity.manager.OperationLogActivity
import com.melmerix.weddingbusiness.ui.activity.manager.OrderAllocationActivity
import com.melmerix.weddingbusiness.ui.activity.manager.SelectShopListActivity
import com.melmerix.weddingbusiness.ui.activity.manager.SetOrderPriceActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.AddPersonnelActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.PersonnelManagerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.PersonnelOperationActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.ReconciliationActivity
import com.melmerix.weddingbusiness.ui.activity.map.LookMapActivity
import com.melmerix.weddingbusiness.ui.activity.other.AddProcessActivity
import com.melmerix.weddingbusiness.ui.activity.other.AddSupplierActivity
import com.melmerix.weddingbusiness.ui.activity.other.AddressBookFuncActivity
import com.melmerix.weddingbusiness.ui.activity.other.ModifySupplierActivity
import com.melmerix.weddingbusiness.ui.activity.other.ProcessLookAndSetActivity
import com.melmerix.weddingbusiness.ui.activity.other.SupplierDetailActivity
import com.melmerix.weddingbusiness.ui.fragment.home.HomeChatFragment
import com.melmerix.weddingbusiness.ui.fragment.home.ManagerTempFragment
import com.melmerix.weddingbusiness.ui.fragment.home.OtherIdentifyManagerFragment
import com.melmerix.weddingbusiness.ui.fragment.home.ReconciliationFragment
import com.melmerix.weddingbusiness.ui.fragment.manager.HotelManage2Fragment
import com.melmerix.weddingbusiness.ui.fragment.manager.HotelManageFragment
import com.melmerix.weddingbusiness.ui.fragment.manager.OtherManageFragment
import com.melmerix.weddingbusiness.ui.fragment.manager.WeddingManageFragment
import com.melmerix.weddingbusiness.ui.fragment.other.ProcessFragment
import com.tencent.tencentmap.mapsdk.maps.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Jobs 49–54 (staff, address book, prices, deposit, service area, placeholder screens) and 62–65 (opened directly). */
class StaffSettingsTest : AppTest() {

    // ---------- 49 staff and permissions ----------

    @Test
    fun staffMemberIsAddedAndListedUnderItsRole() {
        // Logs in with the HOTEL account, so the personnel screen lists that merchant's roles and
        // staff.
        loginAs(HOTEL)
        val manager = open(PersonnelManagerActivity::class.java)
        // The role list must have loaded before 添加 is tapped, because the new member's role comes
        // from the spinner position chosen below.
        waitFor { texts(manager).contains("销售经理") }
        manager.findViewById<View>(R.id.add_personnel).performClick()
        val add = next(manager, AddPersonnelActivity::class.java)
        add.findViewById<EditText>(R.id.name).setText("赵六")
        add.findViewById<EditText>(R.id.phone).setText("13900000011")
        // Position 1 of the role spinner is expected to be 销售经理; the assertion on the stored role
        // checks this.
        add.findViewById<Spinner>(R.id.type).setSelection(1)
        // Lets work posted to the main looper run before save is tapped, such as the spinner's
        // selection callback.
        ShadowLooper.idleMainLooper()
        add.findViewById<View>(R.id.save_data).performClick()
        waitFor { add.isFinishing }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        // `single()` fails on zero or several rows, so this also proves that one save made exactly
        // one staff record.
        val staff = server.store().list(StaffEndpoints.Staff::class.java).single()
        // The role is found through the staff's RoleId; `!!` fails the test if that id has no role
        // row.
        assertEquals("销售经理", server.store().table(StaffEndpoints.Role::class.java)[staff.RoleId]!!.Name)

        // Tapping the role shows its members; the new member's phone must appear there.
        click(manager, "销售经理")
        // `layout` runs inside the condition, so rows bound after each poll are laid out before
        // they are searched.
        waitFor { layout(manager); texts(manager).contains("13900000011") }
    }

    @Test
    fun staffPermissionIsSwitchedAndDetailsSavedThenDeleted() {
        // Runs as the hotel, whose role list contains 销售, the role addStaff looks up.
        loginAs(HOTEL)
        // Seeds one member through the API, so the screen opens with a member already under 销售.
        addStaff("赵六", "13900000011", "销售")
        val manager = open(PersonnelManagerActivity::class.java)
        waitFor { texts(manager).contains("销售") }
        click(manager, "销售")
        waitFor { layout(manager); texts(manager).contains("赵六") }
        // `findViewById` on the activity takes the first detail button, which belongs to the only
        // member shown.
        manager.findViewById<View>(R.id.detail).performClick()
        val op = next(manager, PersonnelOperationActivity::class.java)
        // The permission list loads after the screen opens, so the test waits for a known
        // permission row.
        waitFor { layout(op); texts(op).contains("发布管理") }
        // `row` climbs from the 发布管理 text to its list row, so the switch in that row is tapped and
        // not the first switch on screen.
        row(op, "发布管理").findViewById<View>(R.id.btn_switch).performClick()
        // This staff object is read again by the later checks. Those checks see changes only if
        // the store updates this same object in place.
        val staff = server.store().list(StaffEndpoints.Staff::class.java).single()
        // The toggle is saved without a save button. The stored permission list gains the code
        // FBGL once the request completes.
        waitFor { staff.Perms.contains("FBGL") }

        op.findViewById<EditText>(R.id.et_name).setText("赵小六")
        // The identity field opens a popup window, not a dialog; `popupRows` returns its content
        // once it is showing.
        op.findViewById<View>(R.id.tv_identify).performClick()
        waitFor { popupRows() != null }
        click(popupRows()!!, "财务")
        // Save may lie below the fold; `reveal` scrolls the lists until it shows and returns false
        // otherwise.
        assertTrue(reveal(op, "保存"))
        click(op, "保存")
        waitFor { op.isFinishing }
        // Both the edited name and the new role must be saved together by one tap on 保存.
        assertEquals("赵小六", staff.Name)
        assertEquals("财务", server.store().table(StaffEndpoints.Role::class.java)[staff.RoleId]!!.Name)

        // `op` has finished, so the same member is opened again from op's own intent to reach the
        // delete button.
        val again = Robolectric.buildActivity(PersonnelOperationActivity::class.java, op.intent).setup().get()
        // On this screen btn_func deletes the member; the toast and the empty staff table confirm
        // it.
        again.findViewById<View>(R.id.btn_func).performClick()
        waitFor { again.isFinishing }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(server.store().list(StaffEndpoints.Staff::class.java).isEmpty())
    }

    @Test
    fun addingStaffNeedsANameAndAnUnusedPhone() {
        // The hotel adds a member whose phone equals the PLANNER constant, an account that already
        // exists.
        loginAs(HOTEL)
        val manager = open(PersonnelManagerActivity::class.java)
        waitFor { texts(manager).contains("店长") }
        manager.findViewById<View>(R.id.add_personnel).performClick()
        val add = next(manager, AddPersonnelActivity::class.java)
        // Only the phone is filled, so the first save meets the name check.
        add.findViewById<EditText>(R.id.phone).setText("13800000002")
        add.findViewById<View>(R.id.save_data).performClick()
        // The name check answers at once, with no server call, so no wait is needed.
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.name).setText("重复")
        add.findViewById<View>(R.id.save_data).performClick()
        // The duplicate-phone answer comes back later, so this toast is awaited instead of read at
        // once.
        waitFor { ShadowToast.getTextOfLatestToast() == "该手机号已注册" }
        // A rejected save must leave the form open.
        assertFalse(add.isFinishing)
    }

    // ---------- 50 address book ----------

    @Test
    fun supplierIsAddedToTheAddressBookAndEdited() {
        // The book is built through its controller so it can later be paused and resumed.
        loginAs(HOTEL)
        val bookScreen = Robolectric.buildActivity(AddressBookFuncActivity::class.java).setup()
        val book = bookScreen.get()
        // The occupation tabs load from the server; the test waits for 主持 before choosing it.
        waitFor { layout(book); texts(book).contains("主持") }
        click(book, "主持")
        book.findViewById<View>(R.id.btn_add_supplier).performClick()
        val add = next(book, AddSupplierActivity::class.java)
        // The add form starts with the occupation that was selected in the book.
        assertEquals("主持", add.findViewById<TextView>(R.id.tv_identify).text.toString())
        add.findViewById<EditText>(R.id.et_name).setText("张主持")
        add.findViewById<EditText>(R.id.et_phone).setText("13900000021")
        add.findViewById<EditText>(R.id.et_price).setText("1800")
        add.findViewById<EditText>(R.id.et_team_name).setText("主持组")
        add.findViewById<View>(R.id.btn_save).performClick()
        // The form finishes itself after a successful save.
        waitFor { add.isFinishing }

        bookScreen.pause().resume() // back on the list, which reloads on resume
        waitFor { layout(book); texts(book).contains("张主持") }
        // Tapping the contact's list row opens the edit form for that contact.
        row(book, "张主持").performClick()
        val modify = next(book, ModifySupplierActivity::class.java)
        // Waiting for the loaded 1800 makes sure the form has been filled before 2000 is typed
        // over it.
        waitFor { modify.findViewById<EditText>(R.id.et_price).text.toString() == "1800" }
        modify.findViewById<EditText>(R.id.et_price).setText("2000")
        modify.findViewById<View>(R.id.btn_save).performClick()
        waitFor { modify.isFinishing }
        // Price is stored as a string, and the edit must replace the single contact's price rather
        // than add a second contact.
        assertEquals("2000", server.store().list(StaffEndpoints.Contact::class.java).single().Price)
    }

    @Test
    fun supplierNeedsAnOccupationAndAPhoneNotYetInTheBook() {
        loginAs(HOTEL)
        // The same contact is submitted twice. Pass 0 must save and finish. Pass 1 must be refused
        // with 该联系人已存在, and the form stays open.
        repeat(2) {
            val add = open(AddSupplierActivity::class.java)
            add.findViewById<EditText>(R.id.et_name).setText("李司仪")
            add.findViewById<EditText>(R.id.et_phone).setText("13900000022")
            add.findViewById<EditText>(R.id.et_price).setText("900")
            add.findViewById<View>(R.id.btn_save).performClick()
            // Without an identity the save is refused at once, before any request is made.
            assertEquals("请选择身份", ShadowToast.getTextOfLatestToast())
            add.findViewById<View>(R.id.btn_identify).performClick()
            waitFor { popupRows() != null }
            click(popupRows()!!, "主持")
            add.findViewById<View>(R.id.btn_save).performClick()
            // Either outcome ends the wait; the next line decides which one this pass expected.
            waitFor { add.isFinishing || ShadowToast.getTextOfLatestToast() == "该联系人已存在" }
            // For it = 0 the form must finish; for it = 1 it must stay open.
            assertEquals(it == 0, add.isFinishing)
        }
        // Only the first pass may have stored a contact.
        assertEquals(1, server.store().list(StaffEndpoints.Contact::class.java).size)
    }

    @Test
    fun platformMerchantInTheBookShowsItsPricesAndOthersDoNot() {
        // Prices are set as the planner, so the planner's own account holds them.
        loginAs(PLANNER)
        // Sets market 12000, cooperation 10000 and earnest 0. The shops string pairs HOTEL_FAC
        // with 9000 as "id,price".
        setPrices("12000", "10000", "0", "$HOTEL_FAC,9000")
        // The rest of the test runs as the hotel, which looks the planner up in its book.
        loginAs(HOTEL)
        // Reads a saved login value by key, with "" as the default.
        val sp = { key: String -> com.fenvario.wx.library.utils.SpUtils.getString(app, key, "") }
        // Seeds a contact named 花语 with the PLANNER phone and price 8000, so the book entry points
        // at a registered account.
        com.melmerix.weddingbusiness.api.MainRetrofit.apiService.addFacContract("", sp("facilitatorId"), "花语", PLANNER,
            "2d7c4e1a-6b3f-4c8e-9a51-0f3b7d2e4c61", "8000", "").blockingFirst()
        val book = open(AddressBookFuncActivity::class.java)
        // The occupation tab 婚庆 may need scrolling to show.
        waitFor { reveal(book, "婚庆") }
        click(book, "婚庆")
        waitFor { reveal(book, "花语") }
        // A registered account is labelled 已注册 in the list.
        assertTrue(texts(book).contains("已注册"))
        row(book, "花语").performClick()
        val modify = next(book, ModifySupplierActivity::class.java)
        // No view shows when the edit form has finished loading. The test therefore waits until
        // the private mInfoBean field is set.
        waitFor { modify.javaClass.getDeclaredField("mInfoBean").apply { isAccessible = true }.get(modify) != null }
        // btn_look opens the registered merchant's own details.
        modify.findViewById<View>(R.id.btn_look).performClick()
        val detail = next(modify, SupplierDetailActivity::class.java)
        // The detail screen shows the planner's prices as doubles, for example "12000" as
        // "12000.0". It shows the 9000 agreed for this hotel, not the contact's 8000.
        assertTrue(texts(detail).containsAll(listOf("花语婚礼策划", PLANNER, "12000.0", "10000.0", "9000.0")))

        // Changing the phone means the contact no longer matches the registered account.
        modify.findViewById<EditText>(R.id.et_phone).setText("13911112222")
        // The test expects ll_head to be hidden once the phone no longer matches the registered
        // account.
        waitFor { modify.findViewById<View>(R.id.ll_head).visibility == View.GONE }
        modify.findViewById<View>(R.id.btn_delete).performClick()
        waitFor { modify.isFinishing }
        // Deleting from the edit form removes the only contact from the store.
        assertTrue(server.store().list(StaffEndpoints.Contact::class.java).isEmpty())
    }

    // ---------- 51 order-taking prices ----------

    @Test
    fun pricesAreSetWithAMerchantPickedFromTheList() {
        loginAs(PLANNER)
        // Seeds market 11000, cooperation 9500 and earnest 200, with no merchant rows.
        setPrices("11000", "9500", "200", "")
        val prices = open(SetOrderPriceActivity::class.java)
        // The wait ensures the form shows the saved prices before they are edited.
        waitFor { prices.findViewById<EditText>(R.id.et_unified_price).text.toString() == "11000" }
        // The earnest shows as "200.0", a double, while the market price shows unchanged as
        // "11000".
        assertEquals("200.0", prices.findViewById<EditText>(R.id.et_ding).text.toString())
        prices.findViewById<EditText>(R.id.et_unified_price).setText("12000")
        prices.findViewById<EditText>(R.id.et_shop_unified_price).setText("10000")
        // Adds one merchant-price row to the form.
        prices.findViewById<View>(R.id.btn_add_price).performClick()
        // Lays the form out so the new row is bound before its merchant button is looked up.
        layout(prices)
        prices.findViewById<View>(R.id.btn_shop_name).performClick()
        // The picker is built from the started intent, not with `next`, so its controller stays
        // available for `recreate`.
        val list = Robolectric.buildActivity(SelectShopListActivity::class.java, shadowOf(prices).nextStartedActivity).setup()
        waitFor { layout(list.get()); texts(list.get()).contains("锦华大酒店") }
        // The list is captured so the recreated screen can be compared with it.
        val before = texts(list.get())
        // Recreating the picker must show the same rows again.
        val shops = list.recreate().get()
        waitFor { layout(shops); texts(shops) == before }
        row(shops, "锦华大酒店").performClick()
        // Picking a merchant finishes the picker at once.
        assertTrue(shops.isFinishing)
        // Idling lets whatever the pick posted run before the row's label is read.
        ShadowLooper.idleMainLooper()
        layout(prices)
        assertEquals("锦华大酒店", prices.findViewById<TextView>(R.id.btn_shop_name).text.toString())
        prices.findViewById<EditText>(R.id.et_order_price).setText("9000")
        prices.findViewById<EditText>(R.id.et_ding).setText("500")
        prices.findViewById<View>(R.id.btn_save).performClick()
        waitFor { prices.isFinishing }
        val p = server.store().list(StaffEndpoints.Price::class.java).single()
        // MarketPrice is a string while EarnestPrice is a double, compared with a delta of 0.0.
        assertEquals("12000", p.MarketPrice)
        assertEquals(500.0, p.EarnestPrice, 0.0)
        // Shops maps the merchant id to its price; 锦华大酒店 is stored under HOTEL_FAC.
        assertEquals("9000", p.Shops[HOTEL_FAC])
    }

    @Test
    fun priceFormNeedsBothPricesAndRejectsAMerchantTwice() {
        loginAs(PLANNER)
        // Empty market and cooperation prices make both required checks reachable; the earnest 200
        // shows that loading is done.
        setPrices("", "", "200", "")
        val prices = open(SetOrderPriceActivity::class.java)
        waitFor { prices.findViewById<EditText>(R.id.et_ding).text.toString() == "200.0" }
        // The checks run in order: the market price first, then the cooperation price.
        prices.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("请填写对外统一报价", ShadowToast.getTextOfLatestToast())
        prices.findViewById<EditText>(R.id.et_unified_price).setText("12000")
        prices.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("请填写商家统一合作价", ShadowToast.getTextOfLatestToast())

        // Two taps add two merchant rows.
        prices.findViewById<View>(R.id.btn_add_price).performClick()
        prices.findViewById<View>(R.id.btn_add_price).performClick()
        // Lays the form out so both new rows are bound before they are read as children.
        layout(prices)
        val rows = prices.findViewById<RecyclerView>(R.id.rv_order_price)
        // Children 1 and 2 are the two added rows. Choosing 锦华大酒店 in both makes the second pick a
        // duplicate, which gives 该商家已存在.
        for (i in 1..2) {
            rows.getChildAt(i).findViewById<View>(R.id.btn_shop_name).performClick()
            val shops = next(prices, SelectShopListActivity::class.java)
            waitFor { layout(shops); texts(shops).contains("锦华大酒店") }
            row(shops, "锦华大酒店").performClick()
            // Lets the pick's result reach the form before the next row is opened.
            ShadowLooper.idleMainLooper()
        }
        assertEquals("该商家已存在", ShadowToast.getTextOfLatestToast())
        prices.findViewById<EditText>(R.id.et_shop_unified_price).setText("10000")
        prices.findViewById<View>(R.id.btn_save).performClick() // the second row has no merchant yet
        // This toast is awaited because it follows the save request.
        waitFor { ShadowToast.getTextOfLatestToast() == "商家价格有误" }
        assertFalse(prices.isFinishing)

        // Opens the picker again from the second added row, to try the search.
        rows.getChildAt(2).findViewById<View>(R.id.btn_shop_name).performClick()
        val shops = next(prices, SelectShopListActivity::class.java)
        waitFor { reveal(shops, "花语婚礼策划") }
        // Searching with an empty keyword is refused at once.
        shops.findViewById<View>(R.id.btn_search).performClick()
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast())
        shops.findViewById<EditText>(R.id.et_search).setText("锦华")
        shops.findViewById<View>(R.id.btn_search).performClick()
        // After searching 锦华 the planner entry must be gone from the list; `reveal` scrolls the
        // whole list before saying no.
        waitFor { !reveal(shops, "花语婚礼策划") }
        assertTrue(reveal(shops, "锦华大酒店"))
    }

    // ---------- 52 deposit ----------

    @Test
    fun depositAmountAndDescriptionAreSaved() {
        loginAs(PLANNER)
        // With no price record yet, the deposit screen loads "0.0".
        val deposit = open(DepositSetActivity::class.java)
        waitFor { deposit.findViewById<EditText>(R.id.et_money).text.toString() == "0.0" }
        deposit.findViewById<EditText>(R.id.et_money).setText("300")
        deposit.findViewById<EditText>(R.id.et_discount).setText("定金可抵尾款")
        deposit.findViewById<View>(R.id.btn_save).performClick()
        // The screen finishes after a successful save.
        waitFor { deposit.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The deposit is stored on the same price record as the order prices, with the description
        // as Preferential.
        val p = server.store().list(StaffEndpoints.Price::class.java).single()
        assertEquals(300.0, p.EarnestPrice, 0.0)
        assertEquals("定金可抵尾款", p.Preferential)
    }

    @Test
    fun depositMustBeGivenAndNotNegative() {
        loginAs(PLANNER)
        val deposit = open(DepositSetActivity::class.java)
        // Waits for the loaded value first, so clearing the field is not overwritten by the load.
        waitFor { deposit.findViewById<EditText>(R.id.et_money).text.isNotEmpty() }
        deposit.findViewById<EditText>(R.id.et_money).setText("")
        deposit.findViewById<View>(R.id.btn_save).performClick()
        // An empty amount is refused at once.
        assertEquals("请设置定金金额", ShadowToast.getTextOfLatestToast())
        deposit.findViewById<EditText>(R.id.et_money).setText("-5")
        deposit.findViewById<View>(R.id.btn_save).performClick()
        // A negative amount is refused, and the screen stays open.
        waitFor { ShadowToast.getTextOfLatestToast() == "请输入正确的定金" }
        assertFalse(deposit.isFinishing)
    }

    // ---------- 53 service area ----------

    @Test
    fun serviceAreaIsPickedFromTheTreeAndSaved() {
        loginAs(PLANNER)
        val city = open(CitySelectActivity::class.java)
        // The province list loads from the server; each tap below changes the list, so it is laid
        // out again.
        waitFor { layout(city); texts(city).contains("安徽省") }
        click(city, "安徽省")
        layout(city)
        click(city, "合肥市")
        layout(city)
        click(city, "蜀山区")
        // Picking a district confirms the choice with 选择成功.
        assertEquals("选择成功", ShadowToast.getTextOfLatestToast())
        // 全国 is added as a second range next to the district.
        click(city, "全国")
        // The picked ranges show by their joined names, such as 合肥市蜀山区.
        waitFor { layout(city); texts(city).contains("合肥市蜀山区") }
        city.findViewById<View>(R.id.btn_func).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // Regions keeps the picks in order: "1740" is stored for the district picked first and "1"
        // for 全国.
        assertEquals(listOf("1740", "1"), server.store().list(StaffEndpoints.Range::class.java).single().Regions)
        val again = open(CitySelectActivity::class.java)
        // A freshly opened screen must load both saved ranges.
        waitFor { reveal(again, "合肥市蜀山区") && reveal(again, "全国") }
    }

    @Test
    fun serviceAreaRejectsARepeatAndAnEmptySelection() {
        loginAs(PLANNER)
        val city = open(CitySelectActivity::class.java)
        waitFor { layout(city); texts(city).contains("全国") }
        // The click is scoped to rv_city. After the first pick 全国 also appears in the selected
        // list, and an unscoped search could hit that copy instead.
        repeat(2) { layout(city); click(city.findViewById<View>(R.id.rv_city), "全国") }
        // The second pick of the same range is refused.
        assertEquals("您已选择该范围", ShadowToast.getTextOfLatestToast())
        // The selected list holds one row, so the repeat was not added.
        waitFor { layout(city); city.findViewById<RecyclerView>(R.id.rv_have_select).childCount == 1 }
        // Deletes the range through the delete icon in the row that holds the first visible 全国.
        row(city, "全国").findViewById<View>(R.id.img_delete).performClick()
        city.findViewById<View>(R.id.btn_func).performClick()
        // Saving with nothing selected is refused.
        assertEquals("请先选择范围", ShadowToast.getTextOfLatestToast())
    }

    // ---------- 54 placeholder Workbench screens ----------

    @Test
    fun placeholderScreensOpenFromTheWorkbench() {
        loginAs(HOTEL)
        val main = open(MainActivity::class.java)
        // Switches to the workbench tab, whose items load before they can be found.
        main.findViewById<View>(R.id.tab_manager).performClick()
        waitFor { layout(main); texts(main).contains("订单分配") }
        val expected = listOf("订单分配" to OrderAllocationActivity::class.java, "日志搜索" to OperationLogActivity::class.java,
            "数据中心" to DataActivity::class.java, "客户评论" to MyCommentsActivity::class.java)
        // Each item is tapped in turn, and `next` returns the screen it opened, in the order of
        // the expected list.
        val screens = expected.map { (item, type) -> row(main, item).performClick(); next(main, type) }
        assertTrue(texts(screens[0]).containsAll(listOf("我的订单", "暂无订单")))
        assertTrue(texts(screens[1]).contains("操作日志"))
        // The chart's month labels may need scrolling, so `reveal` is used for both.
        assertTrue(reveal(screens[2], "1月") && reveal(screens[2], "12月"))
        assertTrue(texts(screens[3]).containsAll(listOf("评价", "综合评分")))
    }

    @Test
    fun hotelWithAHallIsRecordedFromTheWorkbench() {
        loginAs(PLANNER)
        val main = open(MainActivity::class.java)
        main.findViewById<View>(R.id.tab_manager).performClick()
        // The 新增酒店 entry may lie below the fold.
        waitFor { reveal(main, "新增酒店") }
        row(main, "新增酒店").performClick()
        // The hotel list is built through its controller from the started intent, so it can be
        // paused and resumed later.
        val hotelsScreen = Robolectric.buildActivity(BusinessAddHotelActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val hotels = hotelsScreen.get()
        hotels.findViewById<View>(R.id.btn_add).performClick()
        val add = next(hotels, AddHotelInfoActivity::class.java)
        add.findViewById<EditText>(R.id.et_hotel_name).setText("湖畔酒店")
        add.findViewById<EditText>(R.id.et_all_address).setText("湖畔路1号")
        add.findViewById<View>(R.id.tv_area).performClick()
        // Each picker in the chain is opened from the screen before it, so the chain is followed
        // by reassigning screen.
        var screen: Activity = add
        for ((name, type) in listOf("安徽省" to SelectProvinceActivity::class.java, "芜湖市" to SelectCityActivity::class.java,
                "镜湖区" to SelectAreaActivity::class.java)) { // another city than the planner's own (合肥)
            screen = next(screen, type)
            // Each picker loads its entries before one can be tapped.
            waitFor { reveal(screen, name) }
            row(screen, name).performClick()
        }
        // Lets the picked area reach the form before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals("镜湖区", add.findViewById<TextView>(R.id.tv_area).text.toString())
        // btn_add adds an empty hall row, which `hall` then fills.
        add.findViewById<View>(R.id.btn_add).performClick()
        layout(add)
        hall(add, "湖景厅", "0", "30", "20", "6", "10", "30")
        add.findViewById<View>(R.id.btn_save_banquet).performClick()
        waitFor { add.isFinishing }
        val hotel = server.store().list(StaffEndpoints.FacHotel::class.java).single()
        // "1750" is the AreaId stored for the picked 镜湖区.
        assertEquals("1750", hotel.AreaId)
        // Halls are stored as maps with one entry per field; BanquetName holds the hall's name.
        assertEquals("湖景厅", hotel.Halls.single()["BanquetName"])
        // Pausing and resuming makes the list load again, so the new hotel and its hall appear.
        hotelsScreen.pause().resume()
        waitFor { reveal(hotels, "湖畔酒店") && reveal(hotels, "湖景厅") }
    }

    @Test
    fun recordedHotelNeedsAnAreaAndCompleteHallsAndIsEditedThenDeleted() {
        loginAs(PLANNER)
        val add = open(AddHotelInfoActivity::class.java)
        add.findViewById<EditText>(R.id.et_hotel_name).setText("湖畔酒店")
        add.findViewById<View>(R.id.btn_save_banquet).performClick()
        // The area check comes before any hall check.
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast())

        // Reads a saved login value by key, with "" as the default.
        val sp = { key: String -> com.fenvario.wx.library.utils.SpUtils.getString(app, key, "") }
        // Seeds a hotel with one hall, given as "name,columns,length,width,height,min,max", the
        // same field order `hall` uses.
        com.melmerix.weddingbusiness.api.MainRetrofit.apiService.setFacHotelBanquet("", "湖畔酒店", "1740", "湖畔路1号",
            sp("facilitatorId"), sp("userId"), "湖景厅,0,30,20,6,10,30").blockingFirst()
        val hotels = open(BusinessAddHotelActivity::class.java)
        waitFor { reveal(hotels, "湖畔酒店") }
        row(hotels, "湖畔酒店").findViewById<View>(R.id.btn_edit).performClick()
        val edit = next(hotels, EditHotelInfoActivity::class.java)
        // The seeded area id "1740" shows as 蜀山区.
        assertEquals("蜀山区", edit.findViewById<TextView>(R.id.tv_area).text.toString())
        // Adds a second, empty hall row.
        edit.findViewById<View>(R.id.btn_add).performClick()
        layout(edit)
        edit.findViewById<View>(R.id.btn_save_banquet).performClick()
        // An empty row blocks saving.
        assertEquals("请确保宴会厅信息填写完整", ShadowToast.getTextOfLatestToast())
        // Fills the new second row, at adapter position 1.
        hall(edit, "草坪厅", "2", "40", "25", "8", "15", "40", row = 1)
        edit.findViewById<EditText>(R.id.et_hotel_name).setText("湖畔大酒店")
        edit.findViewById<View>(R.id.btn_save_banquet).performClick()
        waitFor { edit.isFinishing }
        val hotel = server.store().list(StaffEndpoints.FacHotel::class.java).single()
        // The renamed hotel replaces the old record rather than adding another one.
        assertEquals("湖畔大酒店", hotel.HotelName)
        // Both halls are kept, in the order they were listed.
        assertEquals(listOf("湖景厅", "草坪厅"), hotel.Halls.map { it["BanquetName"] })

        // The list has not reloaded, so it still shows the old name. Deleting asks for
        // confirmation in a dialog.
        row(hotels, "湖畔酒店").findViewById<View>(R.id.btn_delete).performClick()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "删除")
        waitFor { server.store().list(StaffEndpoints.FacHotel::class.java).isEmpty() }
    }

    @Test
    fun scrollingThroughAHotelsHallsKeepsEachHallsValues() {
        loginAs(PLANNER)
        val sp = { key: String -> com.fenvario.wx.library.utils.SpUtils.getString(app, key, "") }
        // Twenty halls joined by ";". For it = 3 the row is "厅3,3,33,23,6,13,43".
        val halls = (1..20).joinToString(";") { "厅$it,$it,3$it,2$it,6,1$it,4$it" }
        com.melmerix.weddingbusiness.api.MainRetrofit.apiService.setFacHotelBanquet("", "湖畔酒店", "1740", "湖畔路1号",
            sp("facilitatorId"), sp("userId"), halls).blockingFirst()
        val hotels = open(BusinessAddHotelActivity::class.java)
        waitFor { reveal(hotels, "湖畔酒店") }
        row(hotels, "湖畔酒店").findViewById<View>(R.id.btn_edit).performClick()
        val edit = next(hotels, EditHotelInfoActivity::class.java)
        val list = edit.findViewById<RecyclerView>(R.id.rv_banquet)
        // Scrolling one position at a time makes the list bind and recycle its row views, as a
        // user's scrolling would.
        for (i in 0 until 20) { list.scrollToPosition(i); layout(edit) } // the user scrolls down through the halls
        edit.findViewById<View>(R.id.btn_save_banquet).performClick()
        waitFor { edit.isFinishing }
        // Saving after the scroll must keep all twenty names, in order.
        assertEquals((1..20).map { "厅$it" }, server.store().list(StaffEndpoints.FacHotel::class.java).single().Halls.map { it["BanquetName"] })
    }

    // ---------- 62 order-taker marketplace ----------

    @Test
    fun orderTakerListOpensTheApplicationAndTheOrders() {
        // Runs without logging in, with the chat fragment shown in a bare activity.
        val host = host(HomeChatFragment())
        // Switches to the order-taker list, which shows the apply and order buttons.
        click(host, "接单师列表")
        layout(host)
        host.findViewById<View>(R.id.btn_apply).performClick()
        val apply = next(host, ApplyOrderTakerActivity::class.java)
        assertTrue(texts(apply).contains("申请接单师"))
        // The order button is still on the host after returning from the apply screen.
        host.findViewById<View>(R.id.btn_order).performClick()
        val orders = next(host, TakerOrderListActivity::class.java)
        // The order list's texts appear only after layout.
        layout(orders)
        assertTrue(texts(orders).containsAll(listOf("订单", "规则", "接单订单")))
    }

    @Test
    fun orderTakerApplicationChecksItsFieldsInOrder() {
        // Opens without logging in; the checks under test run before any request.
        val apply = open(ApplyOrderTakerActivity::class.java)
        apply.findViewById<View>(R.id.btn_commit).performClick()
        // The nickname is checked first.
        assertEquals("输入一个昵称", ShadowToast.getTextOfLatestToast())
        apply.findViewById<EditText>(R.id.et_name).setText("小王")
        apply.findViewById<EditText>(R.id.et_phone).setText("13900000031")
        apply.findViewById<View>(R.id.btn_commit).performClick()
        // With a name and a phone filled in, the next missing field is the detailed address.
        assertEquals("输入详细地址", ShadowToast.getTextOfLatestToast())
    }

    // ---------- 63 wedding process timeline ----------

    @Test
    fun processStepIsAddedToTheTimelineOnce() {
        // Runs without logging in; the timeline is kept by the fragment itself.
        val host = host(ProcessFragment())
        host.findViewById<View>(R.id.btn_add_template).performClick()
        val add = next(host, AddProcessActivity::class.java)
        add.findViewById<View>(R.id.btn_start_time).performClick()
        // Sets 10:30 on the time dialog shown last.
        pickTime(add, 10, 30)
        add.findViewById<View>(R.id.btn_end_time).performClick()
        pickTime(add, 11, 0)
        add.findViewById<EditText>(R.id.et_des).setText("迎宾")
        add.findViewById<View>(R.id.btn_save).performClick()
        // The step is saved without a server call, so the screen finishes at once.
        assertTrue(add.isFinishing)
        ShadowLooper.idleMainLooper()
        layout(host)
        // Times show as "HH:mm", so 11 and 0 appear as "11:00".
        assertTrue(texts(host).containsAll(listOf("10:30", "11:00", "迎宾")))

        // Tapping a step opens the same form in edit mode with its saved values.
        row(host, "迎宾").performClick()
        val edit = next(host, AddProcessActivity::class.java)
        assertEquals("10:30", edit.findViewById<TextView>(R.id.btn_start_time).text.toString())
        edit.findViewById<View>(R.id.btn_save).performClick()
        ShadowLooper.idleMainLooper()
        layout(host)
        // Saving the edited step replaces it, so 迎宾 appears only once.
        assertEquals(1, texts(host).count { it == "迎宾" })
    }

    @Test
    fun processStepNeedsBothTimesAndItsContent() {
        // Opens the form with empty startTime, endTime and des extras, like a blank step.
        val add = Robolectric.buildActivity(AddProcessActivity::class.java, Intent(app, AddProcessActivity::class.java)
            .putExtra("startTime", "").putExtra("endTime", "").putExtra("des", "")).setup().get()
        add.findViewById<View>(R.id.btn_save).performClick()
        // The checks run in order: start time, end time, then content.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast())
        add.findViewById<View>(R.id.btn_start_time).performClick()
        pickTime(add, 9, 0)
        add.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast())
        add.findViewById<View>(R.id.btn_end_time).performClick()
        pickTime(add, 9, 30)
        add.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("请输入此时间段流程内容", ShadowToast.getTextOfLatestToast())
        // A refused save leaves the form open.
        assertFalse(add.isFinishing)
    }

    @Test
    fun processLookAndSetListsTheOrdersSuppliers() {
        // A reserved supplier written straight into the store, linked to an order by
        // RelateOrderId, with IsRegist false.
        val v = OrderEndpoints.Reserve().apply {
            Id = "r1"; RelateOrderId = "0519f765-6130-4f38-acbb-4a253085c9cb"; Identity = "7c1f5d38-9e2a-4b6c-a3d4-5e8f0b2c6d83"
            Name = "张主持"; Phone = "13800000003"; IsRegist = false; CreateTime = "2024-05-01 10:00:00"
        }
        // The table is keyed by Id, so the record is stored under "r1".
        server.store().table(OrderEndpoints.Reserve::class.java)[v.Id] = v
        val host = host(ProcessFragment())
        // Lays the fragment out so its 流程查看设置 entry can be found.
        layout(host)
        click(host, "流程查看设置")
        val look = next(host, ProcessLookAndSetActivity::class.java)
        // The supplier list loads from the server; the test waits for the seeded name.
        waitFor { layout(look); texts(look).contains("张主持") }
        // The list also shows the role text 主持 and the supplier's phone.
        assertTrue(texts(look).containsAll(listOf("主持", "13800000003")))
    }

    // ---------- 64 map and navigation ----------

    @Test
    fun mapShowsThePlaceAndNavigationOpensAMapApp() {
        // Opens the map screen with no extras.
        val map = open(LookMapActivity::class.java)
        // The Tencent map held by the MapView carries a single marker.
        val tencentMap = map.findViewById<MapView>(R.id.map).map
        // The marker's latitude must match within 1e-6.
        assertEquals(39.97729, tencentMap.markers.single().position.latitude, 1e-6)
        // The navigation chooser dialog shows when the screen opens.
        assertTrue(texts(map).containsAll(listOf("高德地图", "百度地图")))
        // Each tap looks up the latest dialog again.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "高德地图")
        val nav = shadowOf(map).nextStartedActivity
        // Choosing 高德地图 starts an intent for the package com.autonavi.minimap.
        assertEquals("com.autonavi.minimap", nav.`package`)
        // The destination coordinates are passed as dlat and dlon in the intent's data.
        assertTrue(nav.data.toString().contains("dlat=39.97729&dlon=116.337"))
        click(ShadowDialog.getLatestDialog().window!!.decorView, "百度地图")
        // 百度地图 targets com.baidu.BaiduMap.
        assertEquals("com.baidu.BaiduMap", shadowOf(map).nextStartedActivity.`package`)
        click(ShadowDialog.getLatestDialog().window!!.decorView, "取消")
        // 取消 closes the screen.
        assertTrue(map.isFinishing)
    }

    // ---------- 65 alternative Manage tabs ----------

    @Test
    fun manageTabsOpenTheirScreensOnlyWhenLoggedIn() {
        // Before login, the personnel entry leads to the login screen.
        val hotelPage = host(HotelManageFragment())
        hotelPage.findViewById<View>(R.id.personnel_manager).performClick()
        next(hotelPage, LoginCodeActivity::class.java)
        // Logs in after the fragment is shown, so the login check must happen at tap time.
        loginAs(HOTEL)
        // The same entry now opens personnel management.
        hotelPage.findViewById<View>(R.id.personnel_manager).performClick()
        next(hotelPage, PersonnelManagerActivity::class.java)

        val weddingPage = host(WeddingManageFragment())
        // The wedding manage page's entry also opens personnel management for the logged-in user.
        weddingPage.findViewById<View>(R.id.personnel_manager).performClick()
        next(weddingPage, PersonnelManagerActivity::class.java)

        val temp = host(ManagerTempFragment())
        // The temporary manage page shows 酒店.
        assertTrue(texts(temp).contains("酒店"))
    }

    @Test
    fun otherManagePageShowsTheServerMenuAndLogsOut() {
        loginAs(PLANNER)
        val page = host(OtherManageFragment())
        // The planner's menu loads before its entries can be found.
        waitFor { reveal(page, "接单价格") }
        row(page, "接单价格").performClick()
        next(page, SetOrderPriceActivity::class.java)
        // Logging out leads to the login screen.
        click(page, "退出登录")
        next(page, LoginCodeActivity::class.java)
        // The menu is still shown after logout.
        assertTrue(reveal(page, "接单范围"))
        row(page, "接单范围").performClick()
        // Once logged out, 接单范围 leads to the login screen.
        next(page, LoginCodeActivity::class.java)

        loginAs(HOTEL)
        val hotel2 = host(HotelManage2Fragment())
        waitFor { reveal(hotel2, "人员管理") }
        // On the second hotel page, 人员管理 opens personnel management.
        row(hotel2, "人员管理").performClick()
        next(hotel2, PersonnelManagerActivity::class.java)
    }

    @Test
    fun identityAndReconciliationPagesOpenReconciliationAndTheHostsDrawer() {
        loginAs(HOTEL)
        // Each page is made from a factory, because both fragments take the DrawerLayout as a
        // constructor argument.
        for (page in listOf<(DrawerLayout) -> Fragment>({ OtherIdentifyManagerFragment(it) }, { ReconciliationFragment(it) })) {
            // the host these pages were made for: a drawer beside the page
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // The drawer holds a content frame plus a 300px-wide start drawer, the child that
            // isDrawerOpen checks.
            val drawer = DrawerLayout(activity)
            // The frame gets a generated id, so the fragment transaction has a container to add
            // to.
            val content = android.widget.FrameLayout(activity).apply { id = View.generateViewId() }
            drawer.addView(content)
            drawer.addView(TextView(activity).apply { text = "菜单" }, DrawerLayout.LayoutParams(300, -1, android.view.Gravity.START))
            activity.setContentView(drawer)
            // `commitNow` creates the fragment's views before the logo is looked up.
            activity.supportFragmentManager.beginTransaction().add(content.id, page(drawer)).commitNow()
            // Tapping the user logo opens the host's drawer.
            activity.findViewById<View>(R.id.iv_user_logo).performClick()
            // Runs the main looper for one second so the drawer's opening work completes before it
            // is checked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            assertTrue(drawer.isDrawerOpen(android.view.Gravity.START))
            // The 对账 entry is followed only on a page that also shows 发布动态.
            if (find(activity.window.decorView, "发布动态") != null) {
                click(activity, "对账")
                next(activity, ReconciliationActivity::class.java)
            }
        }
    }

    // ---------- helpers ----------

    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /** A plain activity showing the fragment, as a tab would. */
    private fun host(fragment: Fragment): AppCompatActivity {
        // `setup` runs create, start and resume and makes the window visible.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The fragment fills android.R.id.content of a bare AppCompatActivity.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Lets posted work run, such as the first loads, before the caller searches the screen.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Lays the screen out so lists make their rows; true for use inside waitFor. */
    private fun layout(activity: Activity): Boolean {
        // Measures the whole decor view at exactly 720x1280 and lays it out, so RecyclerViews bind
        // rows for that size.
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        return true
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text.
     */
    private fun find(root: View, text: String): View? = when {
        // An invisible or gone view hides its whole subtree from the search.
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /**
     * Lays the screen out before searching, so rows bound since the last layout are included.
     */
    private fun click(activity: Activity, text: String) { layout(activity); click(activity.window.decorView, text) }

    /** Scrolls the screen's lists, as a user would, until the text shows; false when it never does. */
    private fun reveal(activity: Activity, text: String): Boolean {
        // Searches the screen first, before any scrolling.
        layout(activity)
        if (find(activity.window.decorView, text) != null) return true
        val lists = mutableListOf<RecyclerView>()
        // Collects RecyclerViews in tree order, including lists nested inside rows.
        fun collect(v: View) { if (v is RecyclerView) lists.add(v); if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(activity.window.decorView)
        // Each list is scrolled through positions 0 to itemCount - 1 in turn. A list of 20 items
        // tries 20 positions; a list without an adapter is skipped.
        for (rv in lists) for (i in 0 until (rv.adapter?.itemCount ?: 0)) {
            rv.scrollToPosition(i)
            layout(activity)
            // Stops at the first hit; lists scrolled earlier stay where they were left.
            if (find(activity.window.decorView, text) != null) return true
        }
        return false
    }

    /**
     * Throws AssertionError when the text is not on screen, so a test fails with the missing text.
     */
    private fun click(root: View, text: String) {
        val v = find(root, text) ?: throw AssertionError("no \"$text\" on screen")
        var target: View = v
        // Climbs to the nearest clickable ancestor, stopping below a RecyclerView. A row's own
        // view is tapped, not the list. If nothing is clickable, the last view reached is tapped.
        while (!target.isClickable && target.parent is View && target.parent !is RecyclerView) target = target.parent as View
        target.performClick()
        // Idles after the tap so the handlers it posted run before the caller continues.
        ShadowLooper.idleMainLooper()
    }

    /** The list row (a RecyclerView's child) that shows this text. */
    private fun row(activity: Activity, text: String): View = row(find(activity.window.decorView, text) ?: throw AssertionError("no \"$text\" on screen"))

    /**
     * Climbs until the parent is a RecyclerView. The view must lie inside a list; otherwise the
     * cast fails once the climb passes the root view.
     */
    private fun row(v: View): View {
        var r = v
        while (r.parent !is RecyclerView) r = r.parent as View
        return r
    }

    /** The rows of the popup window shown last. */
    @Suppress("DEPRECATION")
    private fun popupRows(): View? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.also {
        it.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
        it.layout(0, 0, it.measuredWidth, it.measuredHeight)
    }

    /** Sets hour and minute on the time picker shown last and taps 确定. */
    private fun pickTime(activity: AppCompatActivity, hour: Int, minute: Int) {
        // Idles so the time dialog opened by the previous tap is showing.
        ShadowLooper.idleMainLooper()
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        val pickers = mutableListOf<NumberPicker>()
        // Collects NumberPickers in tree order without descending into them; the first is taken as
        // the hour and the second as the minute.
        fun collect(v: View) { if (v is NumberPicker) pickers.add(v) else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(root)
        pickers[0].value = hour
        pickers[1].value = minute
        // Confirms with 确定 in the dialog's own view tree.
        click(root, "确定")
    }

    /** Fills the hall row (name, columns, length, width, height, min and max tables) of the hotel form. */
    private fun hall(activity: Activity, vararg v: String, row: Int = 0) {
        // Scrolls to the wanted row and lays out, so its holder is bound; `!!` fails if it still
        // is not.
        val list = activity.findViewById<RecyclerView>(R.id.rv_banquet)
        list.scrollToPosition(row)
        layout(activity)
        val item = list.findViewHolderForAdapterPosition(row)!!.itemView
        // The seven values go to the fields in this order. `v` needs at least seven values.
        listOf(R.id.et_banquet_name, R.id.et_column, R.id.et_length, R.id.et_width, R.id.et_height, R.id.et_min_num, R.id.et_max_num)
            .forEachIndexed { i, id -> item.findViewById<EditText>(id).setText(v[i]) }
    }

    /** The logged-in merchant's order-taking prices, set through the app's API. */
    private fun setPrices(market: String, coopera: String, earnest: String, shops: String) {
        // The prices belong to the user id saved at login.
        val userId = com.fenvario.wx.library.utils.SpUtils.getString(app, "userId", "")
        // The shops string holds "merchant id,price"; an empty string sets no merchant rows.
        com.melmerix.weddingbusiness.api.MainRetrofit.apiService.setOrderPrice(userId, market, coopera, earnest, shops, "").blockingFirst()
    }

    /** A staff member of the logged-in merchant with the named role, made through the app's API. */
    private fun addStaff(name: String, phone: String, role: String) {
        // Reads a saved login value by key, with "" as the default.
        val sp = { key: String -> com.fenvario.wx.library.utils.SpUtils.getString(app, key, "") }
        // The role is chosen by name among roles whose Identity is 酒店; `first` throws if none
        // matches.
        val roleId = server.store().list(StaffEndpoints.Role::class.java).first { it.Name == role && it.Identity == "酒店" }.Id
        // Creates the member under the logged-in merchant and user.
        com.melmerix.weddingbusiness.api.MainRetrofit.apiService.addStaff(sp("facilitatorId"), phone, name, roleId, sp("userId")).blockingFirst()
    }

    /**
     * HOTEL and PLANNER are the phones passed to `loginAs`; PLANNER also serves as an
     * already-registered phone. HOTEL_FAC is the merchant id that keys the hotel's entry in Shops.
     */
    companion object {
        const val HOTEL = "13800000001"
        const val PLANNER = "13800000002"
        const val HOTEL_FAC = "8e2b6c1d-4f5a-4a3b-8c7d-1e2f3a4b0001"
    }
}
