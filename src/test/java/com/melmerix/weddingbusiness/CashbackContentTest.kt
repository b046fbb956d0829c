/*
 * Runs the referral, cashback, wallet and content screens end to end under Robolectric, against
 * the test server that AppTest starts. Most tests log a merchant in by phone, build real
 * activities, click their views and wait until the screen or the server's store shows the result.
 * The helpers at the end do the setup: they call endpoints over a plain OkHttp client, find
 * RecyclerView rows after any header and lay them out, and feed a picked picture back through
 * ImageGridActivity's result. Screens started by a click are taken with next(), which checks the
 * started class, so clicks and next() calls must come in the order the app starts activities.
 */
package com.melmerix.weddingbusiness

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.ui.ImageGridActivity
import com.melmerix.server.CashbackEndpoints
import com.melmerix.server.ContentEndpoints
import com.melmerix.weddingbusiness.ui.activity.WebViewActivity
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.manager.UploadPicActivity
import com.melmerix.weddingbusiness.ui.activity.manager.WebProActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.ComboActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.CouponPublishActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyCaseActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyDiscountActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyDynamicActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.ReconciliationActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.SetMealCaseActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.UploadDynamicActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.WedCaseActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.CostMoneySureActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.HotelSelectedActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.PartnerActivity
import com.melmerix.weddingbusiness.ui.activity.manager.singapore.SourceSureActivity
import com.melmerix.weddingbusiness.ui.activity.money.BalanceActivity
import com.melmerix.weddingbusiness.ui.activity.money.RechargeActivity
import com.melmerix.weddingbusiness.ui.activity.partner.AllocationDetailActivity
import com.melmerix.weddingbusiness.ui.activity.partner.AllocationRecordActivity
import com.melmerix.weddingbusiness.ui.activity.partner.ContinueAllocationActivity
import com.melmerix.weddingbusiness.ui.activity.partner.PartnerHotelListActivity
import com.melmerix.weddingbusiness.ui.activity.partner.SureRecordDetailActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Jobs 37–48: referrals, source and amount confirmation, reconciliation, wallet, posts, cases, discounts, packages, material, invite. */
class CashbackContentTest : AppTest() {
    /**
     * hotel and hotelUser belong to the merchant logged in as 13800000001: its referrals are
     * stored with hotelUser as RecommendId, and its full refunds use hotel as BusinessId.
     */
    private val hotel = "8e2b6c1d-4f5a-4a3b-8c7d-1e2f3a4b0001"
    private val hotelUser = "5f1d2a7c-0c3e-4b8a-9d21-7a6e1c0b0001"
    /**
     * planner and plannerUser belong to 13800000002: that merchant's posts are saved under
     * plannerUser, and its cases and discounts under planner.
     */
    private val planner = "8e2b6c1d-4f5a-4a3b-8c7d-1e2f3a4b0002"
    private val plannerUser = "5f1d2a7c-0c3e-4b8a-9d21-7a6e1c0b0002"

    // ---- job 37: recommend a couple to partner merchants ----

    @Test
    fun partnerRecommendsACoupleToAChosenMerchant() {
        // This merchant's referral is accepted below, unlike that of 13800000002 in the next test.
        loginAs("13800000001")
        val partner = open(PartnerActivity::class.java)
        fillCouple(partner, "赵先生", "13911112222")
        (recycler(partner.findViewById(R.id.rv_hotel)).adapter as BaseQuickAdapter<*, *>).emptyView.performClick()
        val kind = next(partner, HotelSelectedActivity::class.java)
        kind.findViewById<View>(R.id.btn_rebate).performClick()
        val list = next(kind, PartnerHotelListActivity::class.java)
        waitFor { seen(list).contains("花语婚礼策划") }
        row(list.findViewById(R.id.rv_hq), 0).performClick()
        list.findViewById<View>(R.id.btn_confirm).performClick()
        // The chosen merchant reaches the partner screen only after the looper runs, so the test
        // waits for it instead of reading it at once.
        waitFor { seen(partner).any { it.contains("花语婚礼策划") } }
        partner.findViewById<View>(R.id.btn_apply).performClick()
        waitFor { seen(partner).contains("分配成功！") }
        // single() fails on zero or on several rows, so exactly one referral was stored for the
        // couple's phone, recommended by hotelUser.
        val referral = server.store().list(CashbackEndpoints.Referral::class.java).single()
        assertEquals("13911112222", referral.Phone)
        assertEquals(hotelUser, referral.RecommendId)
        // After the success dialog is closed, the form is filled again without a date. The
        // expected toast asks for the date, so the date picked for the first referral is not kept.
        tapText(dialog(), "确定")
        idle()
        fillForm(partner, "钱先生", "13911113333")
        partner.findViewById<View>(R.id.btn_apply).performClick()
        assertEquals("请输入选择婚期", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recommendingChecksTheFormAndRefusesANonPartner() {
        loginAs("13800000002")
        val partner = open(PartnerActivity::class.java)
        // Each click shows a toast for the first missing or wrong field, in this order: name,
        // phone, date, then the allocated merchant.
        partner.findViewById<View>(R.id.btn_apply).performClick()
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        partner.findViewById<EditText>(R.id.et_name).setText("赵先生")
        // A seven-digit number is refused, while the eleven-digit one set next passes.
        partner.findViewById<EditText>(R.id.et_phone).setText("1391111")
        partner.findViewById<EditText>(R.id.et_table_count).setText("20")
        partner.findViewById<EditText>(R.id.et_standard).setText("2688")
        partner.findViewById<View>(R.id.btn_apply).performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        partner.findViewById<EditText>(R.id.et_phone).setText("13911112222")
        partner.findViewById<View>(R.id.btn_apply).performClick()
        assertEquals("请输入选择婚期", ShadowToast.getTextOfLatestToast())
        // The refused click for the date leaves a date dialog on screen; confirming it sets the
        // date, so the next click moves on to the merchant check.
        idle()
        tapText(dialog(), "确定")
        partner.findViewById<View>(R.id.btn_apply).performClick()
        assertEquals("请分配酒店", ShadowToast.getTextOfLatestToast())
        (recycler(partner.findViewById(R.id.rv_hotel)).adapter as BaseQuickAdapter<*, *>).emptyView.performClick()
        next(partner, HotelSelectedActivity::class.java).findViewById<View>(R.id.btn_common).performClick()
        // The list is built from the intent recorded on the application, not through next(), so no
        // check is made here of which class was started.
        val list = Robolectric.buildActivity(PartnerHotelListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { seen(list).contains("喜悦婚礼") }
        list.findViewById<View>(R.id.btn_confirm).performClick()
        // Confirming with no row selected only shows a toast; the list stays open until a row is
        // picked.
        assertEquals("未选中任何项", ShadowToast.getTextOfLatestToast())
        row(list.findViewById(R.id.rv_hq), 0).performClick()
        list.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { seen(partner).any { it.contains("喜悦婚礼") } }
        partner.findViewById<View>(R.id.btn_apply).performClick()
        // The referral from 13800000002 is refused with the message to become a partner first, and
        // the store stays empty.
        waitFor { seen(partner).contains("请先成为合伙人，再进行分配。") }
        assertTrue(server.store().list(CashbackEndpoints.Referral::class.java).isEmpty())
    }

    // ---- job 38: allocation records, re-allocation, confirmations ----

    @Test
    fun referrerFollowsAllocationsAndAllocatesAgain() {
        loginAs("13800000001")
        // The referral is made directly through the API as hotelUser, so the records screen has a
        // row to show at once.
        refer("孙先生", "13922223333", planner)
        val records = open(AllocationRecordActivity::class.java)
        waitFor { seen(records).contains("孙先生") && seen(records).contains("继续分配") }
        row(records.findViewById(R.id.recycler_view), 0).performClick()
        val detail = next(records, AllocationDetailActivity::class.java)
        waitFor { seen(detail).contains("花语婚礼策划") }
        // A click on tv_can_allocation inside the row starts ContinueAllocationActivity, while a
        // click on the row itself opened the detail.
        row(records.findViewById(R.id.recycler_view), 0).findViewById<View>(R.id.tv_can_allocation).performClick()
        val more = next(records, ContinueAllocationActivity::class.java)
        more.findViewById<View>(R.id.btn_commit).performClick()
        assertEquals("请分配酒店", ShadowToast.getTextOfLatestToast())
        more.findViewById<View>(R.id.btn_add_pay).performClick()
        val list = next(more, PartnerHotelListActivity::class.java)
        waitFor { seen(list).contains("蔓蒂婚纱") }
        // This pick comes from rv_hs, not the rv_hq list used in the first test.
        row(list.findViewById(R.id.rv_hs), 0).performClick()
        list.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { seen(more).any { it.contains("蔓蒂婚纱") } }
        more.findViewById<View>(R.id.btn_commit).performClick()
        waitFor { seen(more).contains("分配成功！") }

        // Tapping the tab label moves the ViewPager to page 1, which holds rv_sure_record.
        tapText(records.window.decorView, "确认记录")
        assertEquals(1, records.findViewById<ViewPager>(R.id.vp).currentItem)
        waitFor { data(records.findViewById(R.id.rv_sure_record)).isNotEmpty() }
        // row() looks for the first RecyclerView inside the view it is given. Passing it the outer
        // row therefore reaches the list nested in that row, and its first row opens the detail.
        row(row(records.findViewById(R.id.rv_sure_record), 0), 0).performClick()
        val progress = next(records, SureRecordDetailActivity::class.java)
        waitFor { seen(progress).contains("孙先生") && seen(progress).any { it.contains("蔓蒂婚纱") } }
    }

    @Test
    fun aCoupleReferredFirstByAnotherPartnerCannotBeAllocatedFurther() {
        refer("冯女士", "13977778888", planner)
        // Status 1 is written straight into the store so that planner counts as a partner and its
        // user can pass the same couple on to another merchant.
        server.store().table(CashbackEndpoints.Partner::class.java)[planner] = CashbackEndpoints.Partner().apply { FacilitatorId = planner; Status = 1 }
        refer("冯女士", "13977778888", "8e2b6c1d-4f5a-4a3b-8c7d-1e2f3a4b0005", by = plannerUser)
        loginAs("13800000002")
        val records = open(AllocationRecordActivity::class.java)
        waitFor { seen(records).contains("冯女士") }
        assertTrue(seen(records).contains("已被他人推荐"))
        row(records.findViewById(R.id.recycler_view), 0).findViewById<View>(R.id.tv_can_allocation).performClick()
        // A null intent shows that the click on an already-referred couple started no activity.
        assertEquals(null, shadowOf(records).nextStartedActivity)
    }

    // ---- job 39: confirm platform customers / become a partner ----

    @Test
    fun merchantBecomesPartnerAndConfirmsACustomer() {
        refer("钱女士", "13933334444", planner)
        loginAs("13800000002")
        val sure = open(SourceSureActivity::class.java)
        // ll_not becomes visible while planner is not yet a partner, so the test can apply from
        // there.
        waitFor { sure.findViewById<View>(R.id.ll_not).visibility == View.VISIBLE }
        sure.findViewById<View>(R.id.tv_apply_business).performClick()
        waitFor { seen(sure).contains("您的申请已提交，平台客服会尽快 与您沟通") }
        // The `!!` relies on the application above having created planner's Partner row; setting
        // its Status to 1 stands for the approval.
        server.store().table(CashbackEndpoints.Partner::class.java)[planner]!!.Status = 1 // the platform approves

        // A freshly built screen loads the partner status again, so the list appears only after
        // the change in the store.
        val again = open(SourceSureActivity::class.java)
        waitFor { seen(again).contains("钱女士") && seen(again).contains("待审核") }
        row(again.findViewById(R.id.recycler_view), 0).findViewById<View>(R.id.btn_sure).performClick()
        assertTrue(seen(again).contains("是否确认客源？"))
        tapText(dialog(), "确认")
        waitFor { ShadowToast.getTextOfLatestToast() == "成功" }
        // After the confirmation, the couple appears in the server's amount list for planner,
        // which is the list that job 40 works on.
        assertTrue(api("FacilitatorGetAmountList", "FacilitatorId" to planner).toString().contains("钱女士"))
    }

    @Test
    fun rejectingACustomerTakesItOutOfReviewAndCannotBeRepeated() {
        refer("周女士", "13944445555", planner)
        loginAs("13800000002")
        server.store().table(CashbackEndpoints.Partner::class.java)[planner] = CashbackEndpoints.Partner().apply { FacilitatorId = planner; Status = 1 }
        val sure = open(SourceSureActivity::class.java)
        waitFor { seen(sure).contains("周女士") }
        val reject = row(sure.findViewById(R.id.recycler_view), 0).findViewById<View>(R.id.btn_reject)
        reject.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "成功" }
        // The second click on the same button reaches the server again and is answered with the
        // already-handled message, not with another success.
        reject.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "该记录已处理" }
        val again = open(SourceSureActivity::class.java)
        // A new screen shows the record in its rejected state.
        waitFor { seen(again).contains("已驳回") }
    }

    // ---- job 40: confirm amounts and send the cashback with a voucher ----

    @Test
    fun merchantSendsTheAmountWithAVoucher() {
        refer("吴先生", "13955556666", planner)
        loginAs("13800000002")
        // The cashback id is read from the server's list instead of the UI, and the examine call
        // moves the record on, so CostMoneySureActivity lists it as awaiting submission.
        val cashbackId = api("FacilitatorGetCashbackList", "FacilitatorId" to planner).getAsJsonArray("Data")[0].asJsonObject["CashbackId"].asString
        api("ExamineFaciTS", "Type" to "1", "Id" to plannerUser, "CashbackId" to cashbackId, "State" to "1", "ReasonRejection" to "")
        val money = open(CostMoneySureActivity::class.java)
        waitFor { seen(money).contains("吴先生") && seen(money).contains("待提交") }
        row(money.findViewById(R.id.recycler_view), 0).findViewById<View>(R.id.btn_sure).performClick()
        waitFor { seen(money).contains("提交") }
        tapText(dialog(), "提交")
        // Submitting the dialog without an amount only shows a toast, and the dialog stays open
        // for the amount and the voucher.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast())
        dialog().findViewById<EditText>(R.id.et_money).setText("20000")
        // btn_pic starts the picture picker for a result on the money activity, which is the
        // caller that pickPicture expects.
        dialog().findViewById<View>(R.id.btn_pic).performClick()
        pickPicture(money)
        tapText(dialog(), "提交")
        waitFor { ShadowToast.getTextOfLatestToast() == "成功" }
        waitFor { seen(money).contains("待用户审核") }
        val row = api("FacilitatorGetAmountList", "FacilitatorId" to planner).getAsJsonArray("Data")[0].asJsonObject
        // The stored amount is the string typed into the dialog, and the voucher is saved as a
        // file-storage link.
        assertEquals("20000", row["Money"].asString)
        assertTrue(row["MoneyVoucher"].asString.contains("FileStorage.aspx?id="))
    }

    // ---- job 41: monthly reconciliation ----

    @Test
    fun reconciliationSumsTheMonthsFullRefunds() {
        loginAs("13800000001")
        // A full refund is added for the hotel merchant, so the reconciliation screen has one
        // entry to count and show.
        api("AddFullRefundTable", "BusinessId" to hotel, "Name" to "郑先生", "Phone" to "13966667777",
            "WeddingDate" to "2027-05-01", "TotalMoney" to "10000", "Type" to "1")
        val rec = open(ReconciliationActivity::class.java)
        waitFor { seen(rec).contains("本月账单明细共1笔") }
        assertTrue(seen(rec).contains("郑先生"))
        assertTrue(seen(rec).contains("50%"))
        // The date entry at position 11 of rv_date lists no refunds, so the count drops to 0 and
        // the couple leaves the screen.
        row(rec.findViewById(R.id.rv_date), 11).performClick()
        waitFor { seen(rec).contains("本月账单明细共0笔") }
        assertFalse(seen(rec).contains("郑先生"))
    }

    // ---- job 42: wallet balance and top-up ----

    @Test
    fun walletShowsTheBalanceAndTopUpStaysUnpaid() {
        loginAs("13800000001")
        val balance = open(BalanceActivity::class.java)
        // The balance of 5000.00 comes from the server when the screen loads.
        waitFor { seen(balance).contains("5000.00") }
        balance.findViewById<View>(R.id.btn_recharge).performClick()
        val recharge = next(balance, RechargeActivity::class.java)
        recharge.findViewById<EditText>(R.id.et_recharge_money).setText("100")
        // The amount typed into the field is copied to tv_money as it is typed, before anything is
        // sent.
        assertEquals("100", recharge.findViewById<TextView>(R.id.tv_money).text.toString())
        recharge.findViewById<View>(R.id.btn_recharge).performClick()
        // Paying stops at the toast about the missing WeChat app. A new balance screen then shows
        // the same 5000.00, so the top-up changed nothing on the server.
        waitFor { ShadowToast.getTextOfLatestToast() == "您还没有安装微信" }
        val after = open(BalanceActivity::class.java)
        waitFor { seen(after).contains("5000.00") }
    }

    // ---- job 43: posts ----

    @Test
    fun merchantPublishesAPictureAndSeesItInMyPosts() {
        loginAs("13800000002")
        val mine = open(MyDynamicActivity::class.java)
        mine.findViewById<View>(R.id.add_dynamic).performClick()
        // The add button opens a dialog of post kinds, and the picture kind starts
        // UploadDynamicActivity.
        tapText(dialog(), app.getString(R.string.pic_dynamic))
        val upload = next(mine, UploadDynamicActivity::class.java)
        upload.findViewById<EditText>(R.id.et_dynamic_content).setText("新布置的花艺拱门")
        upload.findViewById<View>(R.id.btn_publish).performClick()
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        // Position 0 of image_recycle is the slot that adds a picture, and clicking it first asks
        // for the source.
        row(upload.findViewById(R.id.image_recycle), 0).performClick()
        tapText(dialog(), app.getString(R.string.album))
        pickPicture(upload)
        upload.findViewById<View>(R.id.btn_publish).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "发布成功" }
        // A successful publish finishes the upload screen, and the new post is then listed once on
        // a freshly built screen.
        assertTrue(upload.isFinishing)
        val again = open(MyDynamicActivity::class.java)
        waitFor { data(again.findViewById(R.id.recycler_view)).size == 1 }
        val post = server.store().list(ContentEndpoints.Post::class.java).single()
        assertEquals(plannerUser to "新布置的花艺拱门", post.UserId to post.Content)
        assertTrue(post.FilesId.isNotEmpty())
    }

    // ---- job 44: cases ----

    @Test
    fun merchantPublishesAPictureCase() {
        loginAs("13800000002")
        val mine = open(MyCaseActivity::class.java)
        mine.findViewById<View>(R.id.add_case).performClick()
        tapText(dialog(), app.getString(R.string.pic_case))
        val upload = next(mine, UploadPicActivity::class.java)
        upload.findViewById<EditText>(R.id.et_pic_title).setText("湖畔森系婚礼")
        upload.findViewById<EditText>(R.id.et_pic_content).setText("草坪仪式")
        // Here tapping the slot goes straight to the picker, with no source dialog as there is for
        // posts.
        row(upload.findViewById(R.id.image_recycle), 0).performClick()
        pickPicture(upload)
        upload.findViewById<View>(R.id.btn_publish).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "发布成功" }
        val again = open(MyCaseActivity::class.java)
        waitFor { data(again.findViewById(R.id.recycler_view)).size == 1 }
        val case = server.store().list(ContentEndpoints.Case::class.java).single()
        // Cases are stored under the facilitator id, not the user id that posts use.
        assertEquals(planner to "湖畔森系婚礼", case.FacilitatorId to case.LogTitle)
    }

    // ---- job 45: discounts ----

    @Test
    fun merchantPublishesADiscountPicture() {
        loginAs("13800000002")
        val mine = open(MyDiscountActivity::class.java)
        mine.findViewById<View>(R.id.add_discount).performClick()
        val publish = next(mine, CouponPublishActivity::class.java)
        // Publishing without a picture is refused; tapping img_coupon starts the picker.
        publish.findViewById<View>(R.id.btn_publish).performClick()
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        publish.findViewById<View>(R.id.img_coupon).performClick()
        pickPicture(publish)
        publish.findViewById<View>(R.id.btn_publish).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "发布成功" }
        val again = open(MyDiscountActivity::class.java)
        waitFor { data(again.findViewById(R.id.recycler_view)).size == 1 }
        assertEquals(planner, server.store().list(ContentEndpoints.Discount::class.java).single().FacilitatorId)
    }

    // ---- job 46: wedding packages ----

    @Test
    fun packagesAreListedAndOpenTheirDetail() {
        loginAs("13800000002")
        val packages = open(SetMealCaseActivity::class.java)
        // Both the package name and its price must be on screen before the row is opened.
        waitFor { seen(packages).contains("森林物语") && seen(packages).contains("￥16800") }
        row(packages.findViewById(R.id.recycler_view), 0).performClick()
        next(packages, ComboActivity::class.java)
    }

    // ---- job 47: wedding-case material ----

    @Test
    fun materialIsFilteredByTypeAndBookmarked() {
        loginAs("13800000002")
        val cases = open(WedCaseActivity::class.java)
        waitFor { seen(cases).contains("婚礼布置") && seen(cases).contains("草坪森系仪式") }
        cases.findViewById<View>(R.id.btn_filter).performClick()
        waitFor { shadowOf(app).latestPopupWindow?.isShowing == true }
        // The row is asked for only to lay out the popup's list, so that its filter texts exist
        // before one of them is tapped.
        row(popup(), 0)
        tapText(popup(), "中式")
        waitFor { seen(cases).contains("中式红色舞台") && !seen(cases).contains("草坪森系仪式") }
        // The material list sits in the ViewPager's first child page; recycler() finds the
        // RecyclerView inside it.
        val list = recycler(cases.findViewById<ViewPager>(R.id.view_pager).getChildAt(0))
        row(list, 0).findViewById<View>(R.id.item_project_grade).performClick()
        // Bookmarking stores one Fav row, and the row then shows the bookmarked mark, which is
        // tapped to remove it.
        waitFor { server.store().list(ContentEndpoints.Fav::class.java).size == 1 }
        waitFor { row(list, 0).findViewById<View>(R.id.tv_have_collect).visibility == View.VISIBLE }
        row(list, 0).findViewById<View>(R.id.tv_have_collect).performClick()
        waitFor { seen(cases).contains("确认取消收藏？") }
        // Confirming the dialog deletes the Fav row on the server, and a tap on the row still
        // opens the material in WebProActivity.
        tapText(dialog(), "取消收藏")
        waitFor { server.store().list(ContentEndpoints.Fav::class.java).isEmpty() }
        row(list, 0).performClick()
        next(cases, WebProActivity::class.java)
    }

    @Test
    fun bookmarkingMaterialAsksAGuestToLogIn() {
        // No login is made here, so bookmarking starts the login screen and nothing is stored.
        val cases = open(WedCaseActivity::class.java)
        waitFor { seen(cases).contains("草坪森系仪式") }
        val list = recycler(cases.findViewById<ViewPager>(R.id.view_pager).getChildAt(0))
        row(list, 0).findViewById<View>(R.id.item_project_grade).performClick()
        next(cases, LoginCodeActivity::class.java)
        assertTrue(server.store().list(ContentEndpoints.Fav::class.java).isEmpty())
    }

    // ---- job 48: invite friends / feature guide ----

    @Test
    fun workbenchInviteOpensTheInvitePageAndItsRecordLink() {
        loginAs("13800000001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_manager).performClick()
        waitFor { seen(main).contains("邀请好友") }
        tapText(main.window.decorView, "邀请好友")
        val page = next(main, WebViewActivity::class.java)
        val web = find(page.window.decorView) { it is WebView } as WebView
        // The page URL is fixed, while the record link built below carries the logged-in user's id
        // as userid.
        assertEquals("http://203.0.113.10:52373/share/yqzqshare.aspx", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "share://record")
        val record = shadowOf(page).nextStartedActivity
        assertEquals("http://203.0.113.10:52373/share/YqzqShareRecord.aspx?userid=$hotelUser", record.getStringExtra("webUrl"))
    }

    // ---- helpers ----

    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type, Intent(app, type)).setup().get()

    /** Name, phone, tables, meal and a wedding date picked in the date dialog. */
    private fun fillCouple(partner: Activity, name: String, phone: String) {
        // fillForm leaves the date empty; clicking tv_date opens the date dialog, and confirming
        // it keeps the date the dialog shows.
        fillForm(partner, name, phone)
        partner.findViewById<View>(R.id.tv_date).performClick()
        idle()
        tapText(dialog(), "确定")
    }

    /** Name, phone, tables and meal, without a date. */
    private fun fillForm(partner: Activity, name: String, phone: String) {
        partner.findViewById<EditText>(R.id.et_name).setText(name)
        partner.findViewById<EditText>(R.id.et_phone).setText(phone)
        partner.findViewById<EditText>(R.id.et_table_count).setText("20")
        partner.findViewById<EditText>(R.id.et_standard).setText("2688")
    }

    /** A partner's user (the hotel's by default) recommends a couple to the merchant facId, as PartnerActivity sends it. */
    private fun refer(name: String, phone: String, facId: String, by: String = hotelUser) {
        // The fields are those the partner form sends, with fixed date, meal, tables and area. The
        // creation time is set only here.
        val r = api("AddPartnerInvitation", "Name" to name, "Phone" to phone, "MarriagePeriod" to "2027-10-01", "MealMark" to "2688",
            "TableNumber" to "20", "AreaId" to "1740", "RecommendId" to by, "PredefinedType" to "1",
            "CreateTime" to "2026-01-01 10:00:00", "FacilitatorId" to facId)
        // The server reports success in Message.Code inside the JSON body, so 200 there is
        // checked, not the HTTP status.
        assertEquals(200, r.getAsJsonObject("Message")["Code"].asInt)
    }

    /**
     * Posts the form to /api/HQOAApi/<name> with a new OkHttpClient rather than the app's client,
     * so none of the app's interceptors run on these setup calls.
     */
    private fun api(name: String, vararg params: Pair<String, String>): JsonObject {
        val body = FormBody.Builder().apply { params.forEach { add(it.first, it.second) } }.build()
        val req = Request.Builder().url(server.url() + "/api/HQOAApi/" + name).post(body).build()
        return OkHttpClient().newCall(req).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** Puts a picture in the app's Pictures folder, picks it in the ImageGridActivity the caller opened and hands the result back. */
    private fun pickPicture(caller: Activity) {
        // If the external Pictures folder is unavailable, a Pictures folder under the app's files
        // is used instead.
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(app.filesDir, "Pictures")
        dir.mkdirs()
        // A 24×24 PNG gives the picker one image to list.
        ImageIO.write(BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB), "png", File(dir, "voucher.png"))
        // The caller must just have started the picker for a result; otherwise started is null and
        // the next line fails.
        val started = shadowOf(caller).nextStartedActivityForResult
        val grid = Robolectric.buildActivity(ImageGridActivity::class.java, started.intent).setup().get()
        val gv = find(grid.window.decorView) { it is GridView } as GridView
        // A single-pick picker finishes at this click, while a multi-pick one waits for the done
        // button, whose text shows 1 of the select limit.
        gv.performItemClick(null, 1, 1)
        if (!grid.isFinishing) tapText(grid.window.decorView, "完成(1/${ImagePicker.getInstance().selectLimit})")
        assertTrue(grid.isFinishing)
        // The picker's start is also recorded as a plain started activity. Reading it here checks
        // its class and removes it, so a later next() sees the activity started after it.
        assertEquals(ImageGridActivity::class.java.name, shadowOf(caller).nextStartedActivity.component?.className)
        // Hands the grid's result code and intent to the caller as if the picker had returned, and
        // idle() lets the caller handle it.
        shadowOf(caller).receiveResult(started.intent, shadowOf(grid).resultCode, shadowOf(grid).resultIntent)
        idle()
    }

    /**
     * The latest dialog is taken whether it is showing or not; one that has no window fails on the
     * `!!`.
     */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun data(view: View) = (recycler(view).adapter as BaseQuickAdapter<*, *>).data

    private fun recycler(view: View): RecyclerView = find(view) { it is RecyclerView } as RecyclerView

    /** The row view of data position pos (after any header), laid out. */
    private fun row(view: View, pos: Int): View {
        val rv = recycler(view)
        val header = (rv.adapter as? BaseQuickAdapter<*, *>)?.headerLayoutCount ?: 0
        rv.scrollToPosition(pos + header)
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, rv.measuredWidth, rv.measuredHeight)
        val holder = rv.findViewHolderForAdapterPosition(pos + header)
        assertTrue("no row $pos", holder != null)
        return holder!!.itemView
    }

    /**
     * The content of the latest popup window; it is used only after the test has waited for that
     * popup to show.
     */
    private fun popup(): View = shadowOf(app).latestPopupWindow.contentView
}
