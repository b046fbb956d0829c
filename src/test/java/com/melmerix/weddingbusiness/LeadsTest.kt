/*
 * Drives the lead (客源) and full-refund screens end to end under Robolectric, as one of two
 * merchant logins, by tapping real activities, fragments, dialogs and popups. It then checks both
 * the shown text and the records in the test server's store or returned by MainRetrofit calls. The
 * private helpers find views by their exact shown text, climb to the RecyclerView item that holds
 * them, and open screens from MainActivity's tabs. Each test keeps one order: log in, seed state
 * through blocking API calls, build the screen, wait for its async load, act, then assert.
 * Dialogs, toasts and popups are read through Robolectric's "latest" shadows, so every check sees
 * only the most recent one.
 */
package com.melmerix.weddingbusiness

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melmerix.server.CashbackEndpoints
import com.melmerix.server.LeadEndpoints
import com.fenvario.wx.library.utils.SpUtils
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.dialog.CommitFragment
import com.melmerix.weddingbusiness.model.TouristSourceBean
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.manager.CooperationAgreementActivity
import com.melmerix.weddingbusiness.ui.activity.manager.GiveSourceActivity
import com.melmerix.weddingbusiness.ui.activity.manager.GiveSourceRecordActivity
import com.melmerix.weddingbusiness.ui.activity.manager.ScoreDetailActivity
import com.melmerix.weddingbusiness.ui.activity.manager.SignUpActivity
import com.melmerix.weddingbusiness.ui.activity.manager.SourceSetMealActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.NewCustomersActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.OldCustomersActivity
import com.melmerix.weddingbusiness.ui.activity.money.RechargeActivity
import com.melmerix.weddingbusiness.ui.activity.record.CustomersRecordActivity
import com.melmerix.weddingbusiness.ui.activity.record.CustomersRecordChildActivity
import com.melmerix.weddingbusiness.ui.activity.tourist.TouristDetailActivity
import com.melmerix.weddingbusiness.ui.fragment.home.TouristSourceFragment
import com.melmerix.weddingbusiness.ui.fragment.tourist.ApplyTouristFragment
import com.melmerix.weddingbusiness.ui.fragment.tourist.MyTouristFragment
import com.melmerix.weddingbusiness.ui.fragment.tourist.OfficialTouristFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * Each test builds its own activities with Robolectric.buildActivity(...).setup(), so no screen
 * carries over between tests. State passed between steps lives in the server store and in the
 * SpUtils values read below.
 */
class LeadsTest : AppTest() {

    /**
     * Flattens the tree depth-first, with each parent before its children and the root included. A
     * plain View yields only itself. shown and waitForNames take the first match in this order, so
     * an outer view wins over a nested one.
     */
    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /**
     * Button and EditText extend TextView, so they match too. The text must match whole and
     * exactly, and isShown drops views that are hidden or sit under a hidden ancestor. It returns
     * null instead of throwing, so callers can poll it inside waitFor.
     */
    private fun shown(root: View, text: String): TextView? =
        views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

    private fun click(root: View, text: String) {
        val v = shown(root, text)
        // On failure the message lists every text on screen, which shows what was there in place
        // of the label.
        assertNotNull("no '$text' in ${texts(root)}", v)
        // The !! is reached only after assertNotNull has passed.
        v!!.performClick()
    }

    /** The list row (a RecyclerView's child) that shows text. */
    private fun row(root: View, text: String): View {
        // A missing text fails as an AssertionError, so it reads like a failed check rather than a
        // crash.
        var v: View = shown(root, text) ?: throw AssertionError("no row '$text' in ${texts(root)}")
        // Climbs until the direct parent is the RecyclerView, which returns the item view that the
        // adapter's click listeners sit on. The text must be inside a RecyclerView item, or the
        // climb fails at the top of the tree.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /**
     * Only the newest dialog is searched. An older dialog that is still open is invisible to
     * dialog(), click and texts.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Null until any toast has shown. A toast left from an earlier step with the same text also
     * satisfies a later comparison.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * The ?. covers the time before any dialog has been created.
     */
    private fun waitForDialog() = waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

    /** Picks the picker's current date with 确定. */
    private fun pickDate() {
        // The picker opens as a dialog, so its buttons exist only once it is showing.
        waitForDialog()
        // Accepts whatever date the picker opens on, so no test asserts a specific wedding date.
        click(dialog(), "确定")
    }

    /**
     * setup() takes MainActivity through create, start and resume before the tab is tapped.
     */
    private fun leadsTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // page() expects the TouristSourceFragment to be among this activity's fragments after
        // this tap.
        main.findViewById<View>(R.id.tab_tourist_source).performClick()
        return main
    }

    /** Opens the Workbench item with this title from the main screen. */
    private fun <T : Activity> fromWorkbench(title: String, type: Class<T>): T {
        // A fresh MainActivity for every call, so each Workbench test starts from the main screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_manager).performClick()
        // The Workbench list fills asynchronously, so the title is polled before its row is looked
        // up.
        waitFor { shown(main.window.decorView, title) != null }
        // Clicks the RecyclerView item that holds the title, not the TextView, because the item
        // carries the listener.
        row(main.window.decorView, title).performClick()
        // The activity that the row started is returned as the requested type.
        return next(main, type)
    }

    /**
     * Takes the first TouristSourceFragment among the activity's top-level fragments, then the
     * first child of the wanted type. first() throws if either is missing. Callers use
     * requireView, so the child's view must already be created.
     */
    private fun <T : Fragment> page(main: MainActivity, type: Class<T>): T =
        main.supportFragmentManager.fragments.filterIsInstance<TouristSourceFragment>().first()
            .childFragmentManager.fragments.filterIsInstance(type).first()

    /**
     * Both IDs are read from SharedPreferences with "" as the default. API calls below pass them
     * to act as the logged-in merchant, so they must be read after loginAs.
     */
    private fun userId() = SpUtils.getString(app, "userId", "")
    private fun facId() = SpUtils.getString(app, "facilitatorId", "")

    /**
     * Looks up a seeded lead in the server store by exact Name, and first() throws if none
     * matches. Its Id feeds the apply and check calls.
     */
    private fun lead(name: String) = server.store().list(LeadEndpoints.Lead::class.java).first { it.Name == name }

    /** Job 27: the hotel applies for an open lead in the 客源 tab; the row turns pending and the lead is the merchant's. */
    @Test
    fun appliesForAPlatformLead() {
        // Login comes before any screen is built, so the first list load already uses this
        // account.
        loginAs("13800000001")
        val apply = page(leadsTab(), ApplyTouristFragment::class.java).requireView()
        waitFor { shown(apply, "张先生") != null }
        // tv_state is the row's apply button, not the row itself.
        row(apply, "张先生").findViewById<View>(R.id.tv_state).performClick()
        // The row is found again on every poll because the list can rebind its item views after
        // the apply refreshes it.
        waitFor { texts(row(apply, "张先生")).contains("审核中") }
        // Reads the merchant's held leads straight from the API, apart from the UI. blockingFirst
        // waits for the first emission.
        val mine = MainRetrofit.apiService.getTouristOfficialSource(facId(), "", "", 1, 20, "1740", "1").blockingFirst()
        // Exactly one held lead, the one just applied for.
        assertEquals(listOf("张先生"), mine.data.map { it.name })
    }

    /** Job 27: the district tabs and the sort filter narrow and order the open leads. */
    @Test
    fun districtTabsAndSortFilterTheLeads() {
        loginAs("13800000001")
        val apply = page(leadsTab(), ApplyTouristFragment::class.java).requireView()
        // The starting order of the unfiltered list is the baseline for the sort check at the end.
        waitForNames(apply, "陈先生", "刘女士", "张先生")
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS) // the tab list selects 全部区域 100 ms after it is built
        tab(apply, "包河区")
        // Only one lead belongs to this district, so the tab filters rather than reorders.
        waitForNames(apply, "刘女士")
        tab(apply, "全部区域")
        // Going back to the all-areas tab restores all three leads in the starting order.
        waitForNames(apply, "陈先生", "刘女士", "张先生")
        apply.findViewById<View>(R.id.btn_filter).performClick()
        apply.findViewById<View>(R.id.tv_wedding_close).performClick()
        // Same three names in reverse order, so the sort filter reorders without dropping anyone.
        waitForNames(apply, "张先生", "刘女士", "陈先生")
    }

    /** Waits until the list in root holds exactly these names, in this order. */
    private fun waitForNames(root: View, vararg names: String) {
        // Takes the first RecyclerView in the tree, so root must hold the lead list before any
        // other list.
        val rv = views(root).filterIsInstance<RecyclerView>().first()
        // Reads the adapter's data rather than the views, so items scrolled off screen count too.
        // The casts fail for any other adapter or item type.
        val now = { (rv.adapter as BaseQuickAdapter<*, *>).data.map { (it as TouristSourceBean.DataBean).name } }
        // Rethrows with the list as it stands, so a failure shows the actual order instead of a
        // bare timeout.
        try { waitFor { now() == names.toList() } } catch (e: AssertionError) { throw AssertionError("list is ${now()}") }
    }

    private fun tab(root: View, text: String) {
        // Tabs are matched by their exact text. first() throws if no tab has it, and clicking the
        // tab's view selects it the way a user's tap would.
        val tabs = root.findViewById<TabLayout>(R.id.tab_layout_area)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == text }.view.performClick()
    }

    /** Job 27: without a log-in, applying asks to log in and 去登录 opens the log-in screen. */
    @Test
    fun withoutLoginApplyingAsksToLogIn() {
        // No loginAs call comes before this tap.
        val main = leadsTab()
        val apply = page(main, ApplyTouristFragment::class.java).requireView()
        waitFor { shown(apply, "孙女士") != null }
        row(apply, "孙女士").findViewById<View>(R.id.tv_state).performClick()
        waitForDialog()
        // btn_not_login is the dialog's 去登录 button.
        dialog().findViewById<View>(R.id.btn_not_login).performClick()
        next(main, LoginCodeActivity::class.java)
    }

    /** Job 27/28 (205): the planner has no contract, so apply and phone look-up offer to sign; 去签约 opens the contract. */
    @Test
    fun leadsNeedASignedContract() {
        // The second account, whose contract the next test signs through the API before it
        // applies.
        loginAs("13800000002")
        val main = leadsTab()
        val apply = page(main, ApplyTouristFragment::class.java).requireView()
        waitFor { shown(apply, "王女士") != null }
        row(apply, "王女士").findViewById<View>(R.id.tv_state).performClick()
        waitForDialog()
        // The dialog wording shows the contract check fired, not an apply result.
        assertTrue(texts(dialog()).contains("申请客源前请先签署平台合作协议"))
        click(dialog(), "去签约")
        // Contract signing is reached straight from the refusal dialog.
        next(main, CooperationAgreementActivity::class.java)

        // Reuses the same MainActivity and switches to its other child page for the phone look-up
        // path.
        val official = page(main, OfficialTouristFragment::class.java).requireView()
        waitFor { shown(official, "郑女士") != null }
        row(official, "郑女士").findViewById<View>(R.id.btn_check).performClick()
        // The wording differs from the apply dialog, and the condition asks for both showing and
        // text. A still-latest apply dialog therefore cannot pass it.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && texts(dialog()).contains("查看客源前请先签署平台合作协议") }
    }

    /** Job 28: the hotel reveals the phone of the lead the platform recommends to it. */
    @Test
    fun revealsAnOfficialLeadsPhone() {
        loginAs("13800000001")
        val official = page(leadsTab(), OfficialTouristFragment::class.java).requireView()
        waitFor { shown(official, "吴先生") != null }
        val row = row(official, "吴先生")
        // Before the check the full phone is not among the row's texts.
        assertFalse(texts(row).contains("13900000108"))
        row.findViewById<View>(R.id.btn_check).performClick()
        // The row is found again, since the list refreshes after the check and can replace the
        // item view.
        waitFor { texts(row(official, "吴先生")).containsAll(listOf("13900000108", "已查看")) }
    }

    /** Job 29: a held lead in 我的客源 is called back, opened, set to 意向 with a note and saved; it then lists under 意向. */
    @Test
    fun worksAHeldLead() {
        loginAs("13800000001")
        // Applying through the API first means the lead is already held when 我的客源 first loads.
        MainRetrofit.apiService.applyTouristSource(facId(), lead("张先生").Id, userId()).blockingFirst()
        val main = leadsTab()
        val mine = page(main, MyTouristFragment::class.java).requireView()
        waitFor { shown(mine, "张先生") != null }
        // The row names the holder by the login phone.
        assertTrue(texts(row(mine, "张先生")).contains("获客人：13800000001"))
        row(mine, "张先生").findViewById<View>(R.id.btn_link).performClick()
        waitForDialog()
        dialog().findViewById<View>(R.id.btn_sure).performClick()
        // Robolectric records the dial intent instead of launching it, so its data is read back as
        // a tel: URI.
        assertEquals("tel:13900000101", shadowOf(main).nextStartedActivity.data.toString())

        row(mine, "张先生").performClick()
        val detail = next(main, TouristDetailActivity::class.java)
        val root = detail.window.decorView
        waitFor { shown(root, "13900000101") != null }
        // The detail screen shows the lead's stored district, tables, price, holder and existing
        // note.
        assertTrue(texts(root).containsAll(listOf("蜀山区", "20桌", "2688元/桌", "13800000001", "想找能放草坪仪式的酒店")))
        // The type is set to 意向, and a new note is typed in the separate et_want field.
        detail.findViewById<View>(R.id.rb_type_wish).performClick()
        detail.findViewById<EditText>(R.id.et_want).setText("下周到店看厅")
        detail.findViewById<View>(R.id.tv_save).performClick()
        waitFor { toast() == "保存成功" }
        // Reads the saved lead back through the API by the detail screen's id, with the merchant's
        // facId.
        val saved = MainRetrofit.apiService.getTouristSourceDetail(detail.id!!, facId()).blockingFirst()
        // touristType becomes 1 after 意向, explain holds the typed text, and meno keeps the
        // original note.
        assertEquals(listOf(1, "下周到店看厅", "想找能放草坪仪式的酒店"), listOf(saved.touristType, saved.explain, saved.meno))

        mine.findViewById<View>(R.id.rb_type_have).performClick()
        // Once its type is 意向, the lead drops out of the other filter's list.
        waitFor { shown(mine, "张先生") == null }
        mine.findViewById<View>(R.id.rb_type_wish).performClick()
        // It shows up under the 意向 filter.
        waitFor { shown(mine, "张先生") != null }
    }

    /** Job 29, other roles: the planner (contract signed) moves a held lead with the short form; the table count is capped at 100. */
    @Test
    fun plannerMovesAHeldLeadWithTheOtherForm() {
        loginAs("13800000002")
        // Signs the planner's existing contract through the API, reusing its own dates, so the
        // move form is reachable.
        val contract = MainRetrofit.apiService.getCooperationInfo(facId()).blockingFirst().result
        MainRetrofit.apiService.setCooperationInfo(contract.id, contract.contractDate, contract.signedDate, userId(), "1").blockingFirst()
        MainRetrofit.apiService.applyTouristSource(facId(), lead("王女士").Id, userId()).blockingFirst()
        val main = leadsTab()
        val mine = page(main, MyTouristFragment::class.java).requireView()
        waitFor { shown(mine, "王女士") != null }
        row(mine, "王女士").performClick()
        val detail = next(main, TouristDetailActivity::class.java)
        waitFor { shown(detail.window.decorView, "王女士") != null }
        detail.findViewById<View>(R.id.btn_move_order).performClick()
        waitForDialog()
        val d = dialog()
        // tv_identify opens the identity popup, which pickInPopup then reads.
        d.findViewById<View>(R.id.tv_identify).performClick()
        pickInPopup("新郎")
        d.findViewById<EditText>(R.id.et_table_num).setText("200")
        // Read with no wait: the toast comes from the text change itself, before any network call.
        assertEquals("本宴会厅最大容纳100桌", toast())
        d.findViewById<EditText>(R.id.et_table_num).setText("99999999999")
        // An eleven-digit entry is rewritten in the field to the cap, so the form never holds more
        // than 100.
        assertEquals("100", d.findViewById<EditText>(R.id.et_table_num).text.toString())
        d.findViewById<View>(R.id.btn_move).performClick()
        waitFor { toast() == "移动成功" }
        // single() proves the move made exactly one order.
        val order = server.store().list(LeadEndpoints.LeadOrder::class.java).single()
        // The stored Type and TableNumber reflect the identity picked and the clamped count.
        assertEquals("1", order.Type)
        assertEquals("100", order.TableNumber)
    }

    /** Job 29: the hotel moves a held lead into an order, picking identity, hall and meal package; without an identity it asks for one. */
    @Test
    fun movesAHeldLeadIntoAnOrder() {
        loginAs("13800000001")
        MainRetrofit.apiService.applyTouristSource(facId(), lead("张先生").Id, userId()).blockingFirst()
        val main = leadsTab()
        val mine = page(main, MyTouristFragment::class.java).requireView()
        waitFor { shown(mine, "张先生") != null }
        row(mine, "张先生").performClick()
        val detail = next(main, TouristDetailActivity::class.java)
        // The move button's visibility is only known after the detail loads, so both conditions
        // are awaited together.
        waitFor { detail.findViewById<View>(R.id.btn_move_order).visibility == View.VISIBLE && shown(detail.window.decorView, "张先生") != null }
        detail.findViewById<View>(R.id.btn_move_order).performClick()
        waitForDialog()
        val d = dialog()
        d.findViewById<View>(R.id.btn_move).performClick()
        // Without an identity the form refuses before anything reaches the server, which is why
        // the store holds one order at the end.
        assertEquals("请选择身份", toast())
        d.findViewById<View>(R.id.tv_identify).performClick()
        pickInPopup("新娘")
        d.findViewById<View>(R.id.tv_banquet_name).performClick()
        // The hall list loads before its popup shows, so the popup is awaited before pickInPopup
        // asserts it.
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        // null picks the first hall row, whatever its name.
        pickInPopup(null)
        d.findViewById<View>(R.id.tv_meal_mark).performClick()
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        pickInPopup(null)
        d.findViewById<EditText>(R.id.et_table_num).setText("99999999999")
        // Only the prefix is checked, because the stated maximum depends on the hall picked.
        assertTrue(toast()!!.startsWith("本宴会厅最大容纳"))
        d.findViewById<EditText>(R.id.et_table_num).setText("12")
        d.findViewById<View>(R.id.btn_move).performClick()
        waitFor { toast() == "移动成功" }
        // After a successful move the detail hides the move button, so the lead cannot be moved
        // twice from this screen.
        waitFor { detail.findViewById<View>(R.id.btn_move_order).visibility == View.GONE }
        val order = server.store().list(LeadEndpoints.LeadOrder::class.java).single()
        assertEquals("新娘", order.TypeName)
        assertEquals("12", order.TableNumber)
    }

    /** Taps the popup row with text (the first row when null). */
    private fun pickInPopup(text: String?) {
        // Takes the newest popup shown anywhere in the app.
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        val content = popup.contentView
        // Rows are bound asynchronously, so the test waits until the popup's list has at least one
        // child.
        waitFor { views(content).filterIsInstance<RecyclerView>().first().childCount > 0 }
        // The RecyclerView is looked up again after the wait rather than reused from inside the
        // lambda.
        val rv = views(content).filterIsInstance<RecyclerView>().first()
        (if (text == null) rv.getChildAt(0) else row(content, text)).performClick()
    }

    /** Job 30: 申请说明 shows the merchant's lead counts. */
    @Test
    fun showsTheLeadQuota() {
        loginAs("13800000001")
        // One held lead and one checked phone are seeded, so each quota counter has a known value.
        MainRetrofit.apiService.applyTouristSource(facId(), lead("张先生").Id, userId()).blockingFirst()
        MainRetrofit.apiService.sourceCheck(lead("吴先生").Id, "0", userId()).blockingFirst()
        val main = leadsTab()
        main.findViewById<View>(R.id.btn_question).performClick()
        // The dialog fills after a load, so the test waits for the checked count of 1 from the
        // sourceCheck call.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && texts(dialog()).contains("已查看：1") }
        // Signed and points counts stay at 0, since nothing has been signed or swapped.
        assertTrue(texts(dialog()).containsAll(listOf("签单数量：0", "积分兑换：0", "2")))
    }

    /** Job 31: a lead package is ordered and a WeChat payment started; it stays unpaid. */
    @Test
    fun ordersALeadPackageThatStaysUnpaid() {
        loginAs("13800000001")
        // The package screen is opened from the Workbench, as a user reaches it.
        val meal = fromWorkbench("客源套餐", SourceSetMealActivity::class.java)
        val root = meal.window.decorView
        waitFor { shown(root, "￥1299") != null }
        // The full text list is the failure message, so a mismatch shows every label.
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("已充值 ￥0.00", "3", "已查看：0", "累计客源：0")))
        assertTrue(texts(root).any { it.startsWith("购买客源套餐后") })
        meal.findViewById<View>(R.id.btn_sure_order).performClick()
        // Ordering without a package is refused first.
        assertEquals("请先选择套餐", toast())
        row(root, "￥1299").performClick()
        // Selecting the package row copies its price into the pay total.
        assertEquals("￥1299", meal.findViewById<TextView>(R.id.tv_pay_money).text.toString())
        meal.findViewById<View>(R.id.btn_sure_order).performClick()
        // With a package but no pay type, the next refusal names the pay type.
        assertEquals("请选择支付类型", toast())
        row(root, "微信支付").performClick()
        meal.findViewById<View>(R.id.btn_sure_order).performClick()
        // A confirmation dialog comes before the payment starts, and its 确认 button is awaited.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && shown(dialog(), "确认") != null }
        click(dialog(), "确认")
        // The payment goes no further than this toast, so nothing is marked paid.
        waitFor { toast() == "您还没有安装微信" }
        // The order still leaves one payment record of the package price and one package order,
        // both unpaid.
        val payment = server.store().list(LeadEndpoints.Payment::class.java).single()
        assertEquals("1299", payment.Capital)
        assertFalse(payment.Paid)
        assertFalse(server.store().list(LeadEndpoints.PackageOrder::class.java).single().Paid)
    }

    /** Job 32: the points earned by two full refunds are swapped for a lead; with too few points the server's reason shows. */
    @Test
    fun swapsPointsForALead() {
        loginAs("13800000001")
        val give = fromWorkbench("送货源", GiveSourceActivity::class.java)
        val root = give.window.decorView
        waitFor { shown(root, "提交一位新客全额返，得20积分") != null }
        // With no points yet the swap fails, and the toast carries the server's reason.
        click(root, "兑换客源")
        waitFor { toast()?.startsWith("积分不足") == true }
        // Two new-customer refunds at 20 points each give 40. That is enough for the 30-point
        // swap, while 0 is not.
        for (phone in listOf("13700000001", "13700000002"))
            MainRetrofit.apiService_2.commitNewCustomers(facId(), "新人", phone, "2027-01-01", "100", "1").blockingFirst()
        click(root, "兑换客源")
        waitFor { toast() == "兑换成功" }
        // The swapped lead becomes the merchant's one held lead.
        val mine = MainRetrofit.apiService.getTouristOfficialSource(facId(), "", "", 1, 20, "1740", "1").blockingFirst()
        assertEquals(1, mine.data.size)
        click(root, "积分明细")
        val detail = next(give, ScoreDetailActivity::class.java).window.decorView
        // The detail lists both the 30-point spend and a 20-point earning.
        waitFor { shown(detail, "兑换客源 -30积分") != null && shown(detail, "新客全额返 +20积分") != null }
        // The taps go to the GiveSourceActivity's own views, which still exist after the detail
        // screen has started.
        click(root, "记录")
        val record = next(give, GiveSourceRecordActivity::class.java).window.decorView
        waitFor { shown(record, "13800000001使用30积分兑换了1条客源") != null }
        // The earning rule's row opens the new-customer refund form.
        row(root, "提交一位新客全额返，得20积分").performClick()
        next(give, NewCustomersActivity::class.java)
    }

    /** Job 33: the planner signs the contract: signature board, consent, upload and Set2Cooperation; consent and signature are required. */
    @Test
    fun signsTheCooperationContract() {
        loginAs("13800000002")
        val coop = Robolectric.buildActivity(CooperationAgreementActivity::class.java).setup().get()
        // The status text fills after a load, and it starts as unsigned.
        waitFor { coop.findViewById<TextView>(R.id.tv_contract_status).text == "合同状态：未签署" }
        assertTrue(texts(coop.window.decorView).containsAll(listOf("到期状态：未签署", "乙方：花语婚礼策划", "平台佣金比例：10%")))
        coop.findViewById<View>(R.id.btn_commit).performClick()
        // The first check is consent, ahead of any signature check.
        assertEquals("请先阅读并同意协议", toast())
        coop.findViewById<View>(R.id.cb_check).performClick()
        coop.findViewById<View>(R.id.btn_commit).performClick()
        // With consent but no signature, the next refusal asks for a signature.
        assertEquals("请先签名", toast())
        coop.findViewById<View>(R.id.btn_sign_up).performClick()
        val sign = next(coop, SignUpActivity::class.java)
        // Committing on the signature board finishes it and returns to the contract screen.
        sign.findViewById<View>(R.id.btn_commit).performClick()
        assertTrue(sign.isFinishing)
        coop.findViewById<View>(R.id.btn_commit).performClick()
        // Consent and signature are both present, so the submit succeeds.
        waitFor { toast() == "成功" }
        // A fresh activity reloads the status from the server, which now shows it under review.
        val again = Robolectric.buildActivity(CooperationAgreementActivity::class.java).setup().get()
        waitFor { again.findViewById<TextView>(R.id.tv_contract_status).text == "合同状态：审核中" }
    }

    /**
     * Overwrites every field, so the same form can be refilled after a dialog is dismissed. The
     * name is always the same, and only phone and total vary.
     */
    private fun fillNewCustomer(a: NewCustomersActivity, phone: String, total: String) {
        a.findViewById<EditText>(R.id.et_new_people_name).setText("赵小姐")
        a.findViewById<EditText>(R.id.et_new_people_phone).setText(phone)
        a.findViewById<View>(R.id.tv_date).performClick()
        // The date is picked from the picker's default, since the field is a picker and not typed.
        pickDate()
        a.findViewById<EditText>(R.id.et_total_money).setText(total)
    }

    /** Job 34: a new-customer full refund is submitted; the balance and the merchant's share are shown and the refund is stored. */
    @Test
    fun submitsANewCustomerFullRefund() {
        loginAs("13800000001")
        val a = Robolectric.buildActivity(NewCustomersActivity::class.java).setup().get()
        // The balance shown after load is awaited, so the form is filled only once the screen has
        // its data.
        waitFor { a.findViewById<TextView>(R.id.tv_all_money).text == "5000.00" }
        fillNewCustomer(a, "13700000011", "1000")
        // For a total of 1000 the merchant's share shows 500, and the stored BusinessMoney below
        // is 500.0.
        assertEquals("500", a.findViewById<TextView>(R.id.tv_bussiness_pay).text.toString())
        a.findViewById<View>(R.id.btn_commit).performClick()
        // Success is shown through a CommitFragment found by tag, and dialog() then reads it as
        // the newest dialog.
        waitFor { a.supportFragmentManager.findFragmentByTag("CommitFragment") != null }
        assertTrue(texts(dialog()).contains("提交成功！"))
        val refund = server.store().list(CashbackEndpoints.FullRefund::class.java).single()
        // Type 1 marks a new-customer refund, and the old-customer test below stores 2.
        assertEquals(1, refund.Type)
        assertEquals(500.0, refund.BusinessMoney, 0.001)
    }

    /** Job 34: empty fields are named, a repeated phone gives 已提交 (203) and a low balance offers a top-up (204). */
    @Test
    fun fullRefundRefusals() {
        loginAs("13800000002")
        val a = Robolectric.buildActivity(NewCustomersActivity::class.java).setup().get()
        // The planner's balance is lower, so a large total can exceed it.
        waitFor { a.findViewById<TextView>(R.id.tv_all_money).text == "2000.00" }
        a.findViewById<View>(R.id.btn_commit).performClick()
        // An empty submit names the first missing field, the couple's name.
        assertEquals("请输入新人姓名", toast())
        fillNewCustomer(a, "13700000021", "1000")
        a.findViewById<View>(R.id.btn_commit).performClick()
        waitFor { a.supportFragmentManager.findFragmentByTag("CommitFragment") != null }
        (a.supportFragmentManager.findFragmentByTag("CommitFragment") as CommitFragment).dismiss()
        // The same phone is submitted a second time.
        fillNewCustomer(a, "13700000021", "1000")
        a.findViewById<View>(R.id.btn_commit).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && texts(dialog()).contains("该用户已提交，请勿重复提交！") }
        // A total of 100000 exceeds the 2000.00 balance, so the balance dialog shows instead of a
        // submit.
        fillNewCustomer(a, "13700000022", "100000")
        a.findViewById<View>(R.id.btn_commit).performClick()
        waitFor { a.supportFragmentManager.findFragmentByTag("NotMoneyFragment") != null }
        // The balance dialog is the newest, so dialog() finds its 去充值 button.
        click(dialog(), "去充值")
        next(a, RechargeActivity::class.java)
    }

    /** Job 35: an old-customer full refund from the Workbench's 老客返现; the form is cleared and the next one asks for a date again. */
    @Test
    fun submitsAnOldCustomerFullRefund() {
        loginAs("13800000001")
        // Opened from the Workbench's 老客返现 item.
        val a = fromWorkbench("老客返现", OldCustomersActivity::class.java)
        a.findViewById<EditText>(R.id.et_name).setText("钱先生")
        a.findViewById<EditText>(R.id.et_phone).setText("13700000031")
        a.findViewById<View>(R.id.tv_date).performClick()
        pickDate()
        a.findViewById<EditText>(R.id.et_total_money).setText("800")
        a.findViewById<View>(R.id.btn_commit).performClick()
        waitFor { a.supportFragmentManager.findFragmentByTag("CommitFragment") != null }
        assertTrue(texts(dialog()).contains("提交成功！"))
        val refund = server.store().list(CashbackEndpoints.FullRefund::class.java).single()
        // Type 2 marks an old-customer refund.
        assertEquals(2, refund.Type)
        assertEquals("钱先生", refund.Name)

        (a.supportFragmentManager.findFragmentByTag("CommitFragment") as CommitFragment).dismiss()
        // After the success dialog is dismissed the form is cleared.
        assertEquals("", a.findViewById<EditText>(R.id.et_name).text.toString())
        a.findViewById<EditText>(R.id.et_name).setText("孙太太")
        a.findViewById<EditText>(R.id.et_phone).setText("13700000032")
        a.findViewById<EditText>(R.id.et_total_money).setText("500")
        a.findViewById<View>(R.id.btn_commit).performClick()
        // The date is cleared along with the other fields, so a second submit without picking one
        // is refused.
        assertEquals("请选择婚期", toast())
    }

    /** Job 36: the record list of old-customer refunds; a row's date and amount are corrected. */
    @Test
    fun correctsAFullRefundRecord() {
        loginAs("13800000001")
        // Seeds an old-customer refund (type "2") through the API, so the record list has one row
        // to edit.
        MainRetrofit.apiService_2.commitNewCustomers(facId(), "孙先生", "13700000041", "2027-03-03", "600", "2").blockingFirst()
        val old = Robolectric.buildActivity(OldCustomersActivity::class.java).setup().get()
        old.findViewById<View>(R.id.btn_record).performClick()
        val rec = next(old, CustomersRecordActivity::class.java)
        val root = rec.window.decorView
        waitFor { shown(root, "孙先生") != null }
        row(root, "孙先生").findViewById<View>(R.id.tv_change).performClick()
        waitForDialog()
        val d = dialog()
        d.findViewById<View>(R.id.btn_sure_modify).performClick()
        // The edit dialog asks for a date again, even though the record already has one.
        assertEquals("请选择婚期", toast())
        d.findViewById<View>(R.id.btn_wedding_time).performClick()
        pickDate()
        d.findViewById<EditText>(R.id.total_money).setText("900")
        d.findViewById<View>(R.id.btn_sure_modify).performClick()
        // The list refreshes with the new total after the change.
        waitFor { shown(root, "消费总额：900") != null }
        // The stored record is updated in place, with still only one refund.
        assertEquals(900.0, server.store().list(CashbackEndpoints.FullRefund::class.java).single().TotalMoney, 0.001)
    }

    /** One couple gets a new-customer refund at the planner (周女士) and an old-customer one at the hotel (周小姐). */
    private fun sameCoupleAtBothMerchants() {
        // Each submit runs under its own login, so the two refunds belong to different merchants
        // but share one phone.
        loginAs("13800000002")
        MainRetrofit.apiService_2.commitNewCustomers(facId(), "周女士", "13700000051", "2027-05-05", "600", "1").blockingFirst()
        loginAs("13800000001")
        // The helper ends logged in as the hotel, which is what the next test expects.
        MainRetrofit.apiService_2.commitNewCustomers(facId(), "周小姐", "13700000051", "2027-05-05", "800", "2").blockingFirst()
    }

    private fun childRecords(name: String, type: String): CustomersRecordChildActivity {
        // Opens the record list for one refund Type, passed as a string extra.
        val rec = Robolectric.buildActivity(CustomersRecordActivity::class.java,
            Intent(app, CustomersRecordActivity::class.java).putExtra("Type", type)).setup().get()
        // The list loads asynchronously, so the name is awaited before its row is clicked.
        waitFor { shown(rec.window.decorView, name) != null }
        row(rec.window.decorView, name).performClick()
        return next(rec, CustomersRecordChildActivity::class.java)
    }

    /** Job 36: the couple's refunds at all merchants; the hotel looks up the planner's one and gets it as a lead. */
    @Test
    fun looksUpARefundCustomersPhone() {
        sameCoupleAtBothMerchants()
        val root = childRecords("周小姐", "2").window.decorView
        waitFor { shown(root, "周女士") != null }
        // Another merchant's refund shows the couple's phone masked.
        assertTrue(texts(row(root, "周女士")).contains("137****0051"))
        row(root, "周女士").findViewById<View>(R.id.btn_look_phone).performClick()
        // Looking up the phone puts the couple into the hotel's held leads.
        waitFor { toast() == "已放入我都客源" }
        val mine = MainRetrofit.apiService.getTouristOfficialSource(facId(), "", "", 1, 20, "1740", "1").blockingFirst()
        // The held lead carries the full, unmasked phone.
        assertEquals("13700000051", mine.data.single().phone)
    }

    /** Job 36 (203): a merchant without the lead service is offered to activate it. */
    @Test
    fun lookingUpWithoutTheServiceOffersActivation() {
        sameCoupleAtBothMerchants()
        // Switches to the planner, because sameCoupleAtBothMerchants ended logged in as the hotel.
        loginAs("13800000002")
        val root = childRecords("周女士", "1").window.decorView
        waitFor { shown(root, "周小姐") != null }
        row(root, "周小姐").findViewById<View>(R.id.btn_look_phone).performClick()
        // The planner lacks the lead service, so the look-up offers to activate it instead of
        // revealing the phone.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && texts(dialog()).contains("前去开通") }
    }
}
