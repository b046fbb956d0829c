/*
 * Robolectric tests for the cashback screens under their tabs. Each test hosts a fragment in a
 * bare FragmentActivity, fills its forms, accepts date dialogs and drives the merchant and image
 * pickers. It then checks the toasts, dialog texts and rows that reach the test server's store.
 * Server data is prepared either by writing straight into server.store() tables or by posting
 * forms to /api/HQOAApi/<name> through api(), which fails the test unless the reply code is 200.
 * host() commits and idles so child pages exist before child() looks them up, and row() lays out a
 * list so its row views exist.
 */
package com.melmerix.weddingbusiness

import android.app.Activity
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.ui.ImageGridActivity
import com.melmerix.server.CashbackEndpoints
import com.melmerix.weddingbusiness.model.BeanOrder
import com.melmerix.weddingbusiness.model.NewHotelBean
import com.melmerix.weddingbusiness.ui.activity.PhotoActivity
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.partner.PartnerSelectHotelActivity
import com.melmerix.weddingbusiness.ui.fragment.fullreturn.NewCustomersFragment
import com.melmerix.weddingbusiness.ui.fragment.fullreturn.OldCustomersFragment
import com.melmerix.weddingbusiness.ui.fragment.fullreturn.PartnerFragment
import com.melmerix.weddingbusiness.ui.fragment.home.FullReturnFragment
import com.melmerix.weddingbusiness.ui.fragment.home.SureFragment
import com.melmerix.weddingbusiness.ui.fragment.sure.CostMoneySureFragment
import com.melmerix.weddingbusiness.ui.fragment.sure.SourceSureFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Job 66: the in-tab cashback screens (FullReturnFragment and SureFragment with their pages) hosted in a plain FragmentActivity. */
class FullReturnTabsTest : AppTest() {
    /**
     * Facilitator ids, passed as FacilitatorId; the matching *User ids are the users, as the
     * assertions compare them with RecommendId and OperaId.
     */
    private val hotel = "8e2b6c1d-4f5a-4a3b-8c7d-1e2f3a4b0001"
    private val hotelUser = "5f1d2a7c-0c3e-4b8a-9d21-7a6e1c0b0001"
    private val planner = "8e2b6c1d-4f5a-4a3b-8c7d-1e2f3a4b0002"
    private val plannerUser = "5f1d2a7c-0c3e-4b8a-9d21-7a6e1c0b0002"

    // ---- FullReturnFragment: tabs by identity, the old-customer page filled from an order ----

    @Test
    fun hotelGetsOnlyTheOldCustomerTabFilledFromAnOrder() {
        loginAs("13800000001")
        val tabs = FullReturnFragment()
        val a = host(tabs)
        // The hotel login gets only the old-customer tab.
        assertEquals(listOf("老客全额返"), titles(a))
        val old = child(tabs, OldCustomersFragment::class.java).requireView()
        old.findViewById<View>(R.id.btn_commit).performClick()
        // An empty form is rejected at the first field, the name, before anything is sent.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        // selectPage(0, order) fills the old-customer page from the order: name, phone, wedding
        // date and a total of "8000".
        tabs.selectPage(0, BeanOrder().apply { userName = "陈先生"; userPhone = "13912345678"; reserveTime = "2025-10-01"; totalOrders = "8000" })
        old.findViewById<View>(R.id.btn_commit).performClick()
        waitFor { seen(a).contains("提交成功！") }
        val refund = server.store().list(CashbackEndpoints.FullRefund::class.java).single()
        // Old-customer refunds are stored with Type 2, while new-customer refunds use Type 1.
        assertEquals(listOf("13912345678", "2025-10-01", "2"), listOf(refund.Phone, refund.WeddingDate, refund.Type.toString()))
        assertEquals(8000.0, refund.TotalMoney, 0.0)
        // A successful submit clears the form.
        assertEquals("", old.findViewById<EditText>(R.id.et_name).text.toString())
    }

    @Test
    fun oldCustomerPageAsksForADateAndKeepsTheFormWhenTheBalanceIsLow() {
        loginAs("13800000001")
        val tabs = FullReturnFragment()
        val a = host(tabs)
        val old = child(tabs, OldCustomersFragment::class.java).requireView()
        old.findViewById<EditText>(R.id.et_name).setText("陈先生")
        old.findViewById<EditText>(R.id.et_phone).setText("13912345678")
        old.findViewById<EditText>(R.id.et_total_money).setText("20000")
        old.findViewById<View>(R.id.btn_commit).performClick()
        assertEquals("请选择婚期", ShadowToast.getTextOfLatestToast())
        // Clicking the date opens a picker dialog; idle() lets it show, and "确定" accepts its
        // default date.
        old.findViewById<View>(R.id.tv_date).performClick()
        idle()
        tapText(dialog(), "确定")
        old.findViewById<View>(R.id.btn_commit).performClick()
        // For a total of 20000 the server replies with the low-balance message.
        waitFor { seen(a).contains("余额不足，请先充值") }
        assertTrue(server.store().list(CashbackEndpoints.FullRefund::class.java).isEmpty())
        // Unlike after a success, the form keeps what was typed.
        assertEquals("陈先生", old.findViewById<EditText>(R.id.et_name).text.toString())
    }

    @Test
    fun plannerRecommendsACoupleFromTheFirstTabToAPickedMerchant() {
        loginAs("13800000002")
        // Stores a Partner row with Status 1 for the planner before hosting, so the tabs are built
        // with that record present.
        partner(planner)
        val tabs = FullReturnFragment()
        val a = host(tabs)
        // With that record the planner gets the referral tab first and the old-customer tab
        // second.
        assertEquals(listOf("推荐返现", "老客全额返"), titles(a))
        val p = child(tabs, PartnerFragment::class.java).requireView()
        fillCouple(p, "赵先生", "13911112222")
        p.findViewById<View>(R.id.rb_type_marry).performClick()
        pickMerchant(a, p, "喜悦婚礼")
        p.findViewById<View>(R.id.btn_apply).performClick()
        waitFor { seen(a).contains("分配成功！") }
        val referral = server.store().list(CashbackEndpoints.Referral::class.java).single()
        // The referral records the logged-in planner user as recommender, with PredefinedType "0"
        // for this choice.
        assertEquals(listOf(plannerUser, "13911112222", "0"), listOf(referral.RecommendId, referral.Phone, referral.PredefinedType))
        tapText(dialog(), "确定")
        // Confirming the success dialog clears the form.
        assertEquals("", p.findViewById<EditText>(R.id.et_name).text.toString())
        (find(a.findViewById(R.id.tb_full_return)) { it is TextView && it.text.toString() == "老客全额返" }!!.parent as View).performClick()
        // The tab label is a TextView inside the tab view, so its parent is clicked; that moves
        // the pager to item 1.
        assertEquals(1, a.findViewById<ViewPager>(R.id.vp_full_return).currentItem)
    }

    @Test
    fun referralNeedsALogInMerchantsOfTheChosenTypeAndANewCouple() {
        // No login yet, so applying only shows the log-in prompt.
        val guest = child(FullReturnFragment().also { host(it) }, PartnerFragment::class.java).requireView()
        guest.findViewById<View>(R.id.btn_apply).performClick()
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())

        loginAs("13800000002")
        partner(planner)
        // Seeds an existing invitation for the same phone under another facilitator, so the later
        // apply counts as a repeat couple.
        api("AddPartnerInvitation", "Name" to "钱女士", "Phone" to "13933334444", "MarriagePeriod" to "2027-10-01", "MealMark" to "2688",
            "TableNumber" to "20", "AreaId" to "1741", "RecommendId" to plannerUser, "PredefinedType" to "1",
            "CreateTime" to "2026-01-01 10:00:00", "FacilitatorId" to "8e2b6c1d-4f5a-4a3b-8c7d-1e2f3a4b0005")
        val tabs = FullReturnFragment()
        val a = host(tabs)
        val p = child(tabs, PartnerFragment::class.java).requireView()
        fillCouple(p, "钱女士", "13933334444")
        pickMerchant(a, p, "喜悦婚礼")
        // Switching the type after picking clears the merchant choice, hence the "请分配酒店" toast,
        // and the merchant is picked again.
        p.findViewById<View>(R.id.rb_type_marry).performClick()
        p.findViewById<View>(R.id.btn_apply).performClick()
        assertEquals("请分配酒店", ShadowToast.getTextOfLatestToast())
        pickMerchant(a, p, "喜悦婚礼")
        p.findViewById<View>(R.id.btn_apply).performClick()
        // The server refuses a couple who has already been assigned.
        waitFor { seen(a).contains("该客户已分配过，请在分配记录中继续分配") }
        // Only the seeded referral exists; the refused apply adds none.
        assertEquals(1, server.store().list(CashbackEndpoints.Referral::class.java).size)
    }

    // ---- NewCustomersFragment (no tab shows it; hosted on its own) ----

    @Test
    fun newCustomerPageSplitsTheTotalAndSubmitsOnceADateIsPicked() {
        loginAs("13800000001")
        val a = host(NewCustomersFragment())
        // The page loads the balance first; the wait makes sure the form is ready.
        waitFor { a.findViewById<TextView>(R.id.tv_all_money).text.toString() == "5000.00" }
        a.findViewById<EditText>(R.id.et_new_people_name).setText("孙先生")
        a.findViewById<EditText>(R.id.et_new_people_phone).setText("13922223333")
        a.findViewById<EditText>(R.id.et_total_money).setText("1235")
        // 1235 is split in two: 1235 / 2 = 617.5, with the business share shown as 617 and the
        // platform share as 618, so the two add back to 1235.
        assertEquals("617", a.findViewById<TextView>(R.id.tv_bussiness_pay).text.toString())
        assertEquals("618", a.findViewById<TextView>(R.id.tv_plant_pay).text.toString())
        a.findViewById<View>(R.id.btn_commit).performClick()
        assertEquals("请选择婚期", ShadowToast.getTextOfLatestToast())
        // The date dialog accepted here is opened without a tv_date click, after the failed
        // commit.
        idle()
        tapText(dialog(), "确定")
        // The chosen date is shown in a format containing "年".
        assertTrue(a.findViewById<TextView>(R.id.tv_date).text.contains("年"))
        a.findViewById<View>(R.id.btn_commit).performClick()
        waitFor { seen(a).contains("提交成功！") }
        val refund = server.store().list(CashbackEndpoints.FullRefund::class.java).single()
        assertEquals(listOf("13922223333", "1"), listOf(refund.Phone, refund.Type.toString()))
        // After success the split shares reset to "0".
        assertEquals("0", a.findViewById<TextView>(R.id.tv_bussiness_pay).text.toString())
    }

    // ---- SureFragment: 获客确认 / 消费金额确认 ----

    @Test
    fun sureTabsSwitchAndSendAGuestToRegister() {
        // No login: both tab titles show, and the source page shows its not-registered block.
        val a = host(SureFragment())
        assertTrue(seen(a).containsAll(listOf("获客确认", "消费金额确认")))
        waitFor { a.findViewById<View>(R.id.ll_not).visibility == View.VISIBLE }
        a.findViewById<View>(R.id.tv_apply_business).performClick()
        waitFor { seen(a).contains("还未注册，请先去注册") }
        // The dialog's "点击注册" button opens the code log-in screen.
        tapText(dialog(), "点击注册")
        next(a, LoginCodeActivity::class.java)
        // Tapping the second tab title moves the pager with id vp to item 1.
        tapText(a.window.decorView, "消费金额确认")
        assertEquals(1, a.findViewById<ViewPager>(R.id.vp).currentItem)
    }

    @Test
    fun sourceTabSendsAPlatformCustomerOnToTheCouple() {
        loginAs("13800000001")
        // Takes the first lead listed for the hotel in area 1740.
        val lead = api("GetJSJTableList", "FacilitatorId" to hotel, "IdentityId" to "", "AreaId" to "1740", "Type" to "0")
            .getAsJsonArray("Data")[0].asJsonObject["Id"].asString
        // The apply record and the synced order bring the lead to the "待发起" state that the source
        // tab lists.
        api("CreateJSJApplyRecords", "FacilitatorId" to hotel, "Id" to lead, "OperaId" to hotelUser)
        api("SyncOrder", "Id" to lead, "UserId" to hotelUser, "TypeName" to "婚宴", "BanquetId" to "", "MealId" to "",
            "TableNumber" to "20", "Type" to "1", "MealMark" to "2688", "EarnestMonty" to "")
        val sure = SureFragment()
        val a = host(sure)
        val list = child(sure, SourceSureFragment::class.java).requireView()
        waitFor { seen(a).contains("待发起") }
        row(list, 0).findViewById<View>(R.id.btn_send).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "发起成功" }
        // After sending, the row changes from "待发起" to "待用户审核".
        waitFor { seen(a).contains("待用户审核") && !seen(a).contains("待发起") }
    }

    @Test
    fun amountTabSendsTheAmountWithAVoucherAndShowsIt() {
        // An invitation under the planner, recommended by the hotel user, gives the planner a
        // cashback entry.
        api("AddPartnerInvitation", "Name" to "吴先生", "Phone" to "13955556666", "MarriagePeriod" to "2027-10-01", "MealMark" to "2688",
            "TableNumber" to "20", "AreaId" to "1740", "RecommendId" to hotelUser, "PredefinedType" to "1",
            "CreateTime" to "2026-01-01 10:00:00", "FacilitatorId" to planner)
        loginAs("13800000002")
        val cashbackId = api("FacilitatorGetCashbackList", "FacilitatorId" to planner).getAsJsonArray("Data")[0].asJsonObject["CashbackId"].asString
        // The entry is approved with State 1, so the amount tab lists it as awaiting submission
        // with no voucher.
        api("ExamineFaciTS", "Type" to "1", "Id" to plannerUser, "CashbackId" to cashbackId, "State" to "1", "ReasonRejection" to "")
        val sure = SureFragment()
        val a = host(sure)
        val list = child(sure, CostMoneySureFragment::class.java).requireView()
        waitFor { seen(a).contains("待提交") && seen(a).contains("暂无凭证") }
        row(list, 0).findViewById<View>(R.id.btn_sure).performClick()
        waitFor { seen(a).contains("提交") }
        dialog().findViewById<EditText>(R.id.et_money).setText("20000")
        dialog().findViewById<View>(R.id.btn_pic).performClick()
        // btn_pic starts the image grid for a result; pickPicture completes it and returns one
        // picture.
        pickPicture(a)
        tapText(dialog(), "提交")
        waitFor { ShadowToast.getTextOfLatestToast() == "成功" }
        // Once submitted with a voucher, the row offers "查看凭证".
        waitFor { seen(a).contains("查看凭证") }
        row(list, 0).findViewById<View>(R.id.tv_card).performClick()
        val photo = shadowOf(a).nextStartedActivity
        assertEquals(PhotoActivity::class.java.name, photo.component?.className)
        // The viewer gets exactly one image, a file-storage URL.
        assertTrue(photo.getStringArrayListExtra("imgs")!!.single().contains("FileStorage.aspx?id="))
    }

    // ---- helpers ----

    /** A plain FragmentActivity showing the fragment. */
    private fun host(f: Fragment): FragmentActivity {
        val a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously to the activity's content view.
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        // Idling runs posted work so that tab pages and their child fragments are created before a
        // test looks for them.
        idle()
        return a
    }

    private fun <T : Fragment> child(parent: Fragment, type: Class<T>): T =
        type.cast(parent.childFragmentManager.fragments.single { type.isInstance(it) })

    private fun titles(a: Activity): List<String> {
        val tl = a.findViewById<TabLayout>(R.id.tb_full_return)
        // Tab texts in tab order, used to check which tabs an identity gets.
        return (0 until tl.tabCount).map { tl.getTabAt(it)!!.text.toString() }
    }

    private fun partner(facId: String) {
        // Keyed by the facilitator id, so a second call for the same id replaces the row.
        server.store().table(CashbackEndpoints.Partner::class.java)[facId] = CashbackEndpoints.Partner().apply { FacilitatorId = facId; Status = 1 }
    }

    /** Name, phone, tables, meal and a wedding date picked in the date dialog. */
    private fun fillCouple(p: View, name: String, phone: String) {
        p.findViewById<EditText>(R.id.et_name).setText(name)
        p.findViewById<EditText>(R.id.et_phone).setText(phone)
        // The table count and meal standard are always 20 and 2688.
        p.findViewById<EditText>(R.id.et_table_count).setText("20")
        p.findViewById<EditText>(R.id.et_standard).setText("2688")
        p.findViewById<View>(R.id.tv_date).performClick()
        idle()
        // Accepts the date picker's default date.
        tapText(dialog(), "确定")
    }

    /** 普通商家 opens the merchant picker; the one named is ticked and confirmed, and shows in the page's list. */
    private fun pickMerchant(a: Activity, p: View, name: String) {
        p.findViewById<View>(R.id.rb_merchant_common).performClick()
        // next() returns the picker activity that the merchant radio button started.
        val pick = next(a, PartnerSelectHotelActivity::class.java)
        waitFor { seen(pick).contains(name) }
        val rv = pick.findViewById<RecyclerView>(R.id.rv_content)
        // The row index comes from the adapter's data; a missing name gives -1, which fails
        // row()'s assertion.
        row(rv, (rv.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as NewHotelBean.DataBean).name == name }).performClick()
        pick.findViewById<View>(R.id.btn_confirm).performClick()
        // contains is used because the page's line may show more than just the name.
        assertTrue(seen(a).any { it.contains(name) })
    }

    private fun api(name: String, vararg params: Pair<String, String>): JsonObject {
        // Parameters go out as an application/x-www-form-urlencoded POST body.
        val body = FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build()
        val req = Request.Builder().url(server.url() + "/api/HQOAApi/" + name).post(body).build()
        val r = OkHttpClient().newCall(req).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject }
        // The whole reply is the failure message, so a wrong code shows what the server said.
        assertEquals(r.toString(), 200, r.getAsJsonObject("Message")["Code"].asInt)
        return r
    }

    /** Puts a picture in the app's Pictures folder, picks it in the ImageGridActivity the caller opened and hands the result back. */
    private fun pickPicture(caller: Activity) {
        // Falls back to a Pictures folder under filesDir when there is no external files
        // directory.
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(app.filesDir, "Pictures")
        dir.mkdirs()
        // A 24×24 PNG is enough for the picker to list it.
        ImageIO.write(BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB), "png", File(dir, "voucher.png"))
        // The intent the caller started for a result is also used to build the grid, so the grid
        // sees the caller's options.
        val started = shadowOf(caller).nextStartedActivityForResult
        val grid = Robolectric.buildActivity(ImageGridActivity::class.java, started.intent).setup().get()
        (find(grid.window.decorView) { it is GridView } as GridView).performItemClick(null, 1, 1)
        // If picking alone did not finish the grid, the done button is tapped; its label holds the
        // count and limit, for example "完成(1/9)" with a limit of 9.
        if (!grid.isFinishing) tapText(grid.window.decorView, "完成(1/${ImagePicker.getInstance().selectLimit})")
        // The grid's result code and intent are handed back to the caller as if it had returned;
        // idle() lets the caller act on them.
        shadowOf(caller).receiveResult(started.intent, shadowOf(grid).resultCode, shadowOf(grid).resultIntent)
        idle()
    }

    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** The row view of data position pos in the first list under view, laid out. */
    private fun row(view: View, pos: Int): View {
        // Uses the first RecyclerView found under view.
        val rv = find(view) { it is RecyclerView } as RecyclerView
        rv.scrollToPosition(pos)
        // Measures at a fixed 720 px width and at most 4000 px height so rows are bound without a
        // real window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, rv.measuredWidth, rv.measuredHeight)
        // Null when the row was not laid out; the assertion names the position.
        val holder = rv.findViewHolderForAdapterPosition(pos)
        assertTrue("no row $pos", holder != null)
        return holder!!.itemView
    }
}
