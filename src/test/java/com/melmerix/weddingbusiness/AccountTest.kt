/*
 * Robolectric tests that drive the account screens as a user would: SMS login, hotel and non-hotel
 * registration, the update dialog, switching account and logging out, profile editing, the
 * settings pages and region picking. Each test builds activities, types into EditTexts, clicks
 * views and runs the main looper. It then checks toasts, shown texts, the next started activity,
 * stored preferences and the records held by server.store(). The private helpers at the end bundle
 * the repeated steps, and waitFor awaits results that appear later.
 */
package com.melmerix.weddingbusiness

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenvario.wx.library.utils.SpUtils
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.melmerix.server.ShellEndpoints
import com.melmerix.server.Store
import com.melmerix.weddingbusiness.adapter.RegisterSelectJobAdapter
import com.melmerix.weddingbusiness.app.ConfigControl
import com.melmerix.weddingbusiness.ui.fragment.manager.WorkbenchFragment
import com.melmerix.weddingbusiness.ui.activity.WebViewActivity
import com.melmerix.weddingbusiness.ui.activity.city.SelectAreaActivity
import com.melmerix.weddingbusiness.ui.activity.city.SelectCityActivity
import com.melmerix.weddingbusiness.ui.activity.city.SelectProvinceActivity
import com.melmerix.weddingbusiness.ui.activity.login.HotelRegisterActivity
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import com.melmerix.weddingbusiness.ui.activity.login.OtherRegisterActivity
import com.melmerix.weddingbusiness.ui.activity.login.RegisterActivity
import com.melmerix.weddingbusiness.ui.activity.manager.entrance.MyInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

class AccountTest : AppTest() {

    /**
     * Logs in with the code the store last recorded for the phone, then checks the stored user id,
     * the login flag and the workbench for that user: its hotel name, one menu entry present and
     * another absent. NATIVE graphics mode gives the loaded icon real pixels, so getPixel can be
     * checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun smsLogInStoresTheUserAndShowsTheWorkbenchMenuOfItsIdentity() {
        val login = Robolectric.buildActivity(LoginCodeActivity::class.java).setup().get()
        type(login, R.id.et_phone, "13800000001")
        click(login, R.id.btn_get_code)
        // The code is read from the store only after the success toast, so a code exists for the
        // phone before it is typed.
        waitFor { ShadowToast.getTextOfLatestToast() == "发送成功" }
        type(login, R.id.et_code, server.store().lastSmsCode("13800000001"))
        click(login, R.id.login)
        waitFor { ShadowToast.getTextOfLatestToast() == "登录成功" }
        // Login must save the server's Id for this phone under the preference key userId, the key
        // the logout tests later expect to be emptied.
        assertEquals(server.store().userByPhone("13800000001").Id, SpUtils.getString(app, "userId", ""))
        assertTrue(ConfigControl.isLogin)

        val main = next(login, MainActivity::class.java)
        click(main, R.id.tab_manager)
        assertTrue(texts(workbench(main)).contains("锦华大酒店"))
        waitFor { texts(main).contains("宴会管理") }
        // Which entries show depends on the account; this one sees 宴会管理 but must not see 接单价格.
        assertFalse(texts(main).contains("接单价格"))
        // the menu icon is the stand-in's picture, drawn by Glide from wb.server
        val icon = (find(main.window.decorView) { it is TextView && it.text.toString() == "宴会管理" }!!.parent as View).findViewById<ImageView>(R.id.img_func)
        // The picture arrives after the row is drawn, so the test polls until a BitmapDrawable is
        // set before sampling its centre pixel.
        waitFor { icon.drawable is BitmapDrawable }
        val bitmap = (icon.drawable as BitmapDrawable).bitmap
        assertEquals(0xFF039BE5.toInt(), bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
    }

    /**
     * Three refusals on one screen. With no phone, the code request stops at a toast. An
     * unregistered phone brings up text telling the user to register first. A registered phone
     * with a code the server never sent is rejected, leaving nothing stored and nothing started.
     */
    @Test
    fun logInRefusesAnEmptyPhoneAnUnknownPhoneAndAWrongCode() {
        val login = Robolectric.buildActivity(LoginCodeActivity::class.java).setup().get()
        click(login, R.id.btn_get_code)
        ShadowLooper.idleMainLooper()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())

        type(login, R.id.et_phone, "13900000009")
        type(login, R.id.et_code, "123456")
        click(login, R.id.login)
        waitFor { texts(login).contains("未查找到该手机号！") }
        assertTrue(texts(login).contains("该手机号尚未注册商家，请先注册"))

        // The code 123456 typed above stays in place and only the phone changes, so this failure
        // comes from the code alone.
        type(login, R.id.et_phone, "13800000002")
        click(login, R.id.login)
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误，请重新输入" }
        // An empty userId and no started activity show that the failed attempt left no session and
        // no navigation.
        assertEquals("", SpUtils.getString(app, "userId", ""))
        assertNull(shadowOf(login).nextStartedActivity)
    }

    /**
     * Fills every field of the hotel form, picks the default region and three images, and submits.
     * It then checks the facilitator record the server created: status 0, area id "1740" for the
     * default region, the full name, and that all three image ids are stored files owned by user
     * "13472".
     */
    @Test
    fun hotelRegistrationReachesTheServerAndShowsPendingReview() {
        val register = openRegister("酒店", HotelRegisterActivity::class.java)
        type(register, R.id.hl_et_bus_name, "金樽酒店")
        type(register, R.id.hl_et_detail_adress, "长江路1号")
        type(register, R.id.hl_et_company_name, "赵先生")
        type(register, R.id.hl_et_company_phone, "13900000011")
        type(register, R.id.hl_licesn_num, "91340100MA2N000099")
        type(register, R.id.hl_et_full_name, "合肥金樽酒店有限公司")
        type(register, R.id.hl_et_bus_phone, "0551-1234567")
        pickRegion(register, R.id.ll_chose_adress)
        pickImage(register, R.id.hl_iv_addbus)
        pickImage(register, R.id.hl_iv_bus_head)
        pickImage(register, R.id.hl_iv_licesn)
        click(register, R.id.hl_btn_register)
        waitFor(10000) { texts(register).contains("资料已提交，请等待审核") }

        // single fails the test unless exactly one facilitator carries the typed name, so a
        // duplicate submit would also show up here.
        val f = server.store().list(Store.Facilitator::class.java).single { it.Name == "金樽酒店" }
        assertEquals(0, f.Status)
        assertEquals("1740", f.AreaId)
        assertEquals("合肥金樽酒店有限公司", f.FullName)
        // A picture id missing from the stored-file table yields null, which makes all return
        // false.
        assertTrue(listOf(f.CoverMap, f.HeadImg, f.LicenseImg).all { server.store().table(Store.StoredFile::class.java)[it]?.UserId == "13472" })
        // The dialog's back-home button must lead to MainActivity.
        dialogClick(register, "ApplyStatusFragment", R.id.btn_back_home)
        next(register, MainActivity::class.java)
    }

    /**
     * Same flow for the 婚车 occupation. Its form asks for a sex, chosen in a dialog, a header
     * picture and both sides of an id card. The test checks that the record's Identity maps back
     * to that occupation name, the chosen sex, two distinct non-empty card ids and status 0.
     */
    @Test
    fun nonHotelRegistrationSendsTheIdCardsAndShowsPendingReview() {
        val register = openRegister("婚车", OtherRegisterActivity::class.java)
        type(register, R.id.other_et_bus_name, "畅行婚车")
        type(register, R.id.other_et_team_name, "畅行车队")
        type(register, R.id.other_et_company_name, "钱师傅")
        type(register, R.id.other_et_detail_address, "望江路2号")
        type(register, R.id.other_et_bus_phone, "13900000012")
        type(register, R.id.other_et_bus_telephone, "0551-7654321")
        type(register, R.id.other_licesn_num, "340104199001010099")
        click(register, R.id.other_tv_sex)
        dialogClick(register, "SexSelectDialogFragment", R.id.tv_male)
        pickRegion(register, R.id.ll_select_area)
        pickImage(register, R.id.other_iv_add_header)
        pickImage(register, R.id.other_iv_idcard)
        pickImage(register, R.id.other_iv_id_back)
        click(register, R.id.other_btn_register)
        waitFor(10000) { texts(register).contains("资料已提交，请等待审核") }

        val f = server.store().list(Store.Facilitator::class.java).single { it.Name == "畅行婚车" }
        assertEquals("婚车", server.store().occupationName(f.Identity))
        assertEquals("男", f.Sex)
        // Distinct ids show that the front and back picks were stored as separate files, which
        // pickImage makes possible by writing a new file each time.
        assertTrue(f.FrontCard.isNotEmpty() && f.BackCard.isNotEmpty() && f.FrontCard != f.BackCard)
        assertEquals(0, f.Status)
    }

    /**
     * With nothing typed, the first complaint is the business name. With the text fields filled
     * but no region, it is the region. With everything filled, the server refuses a phone that
     * already belongs to an account, and no status dialog is opened.
     */
    @Test
    fun registrationRefusesMissingInputAndARegisteredPhone() {
        val register = openRegister("酒店", HotelRegisterActivity::class.java)
        click(register, R.id.hl_btn_register)
        assertEquals("请输入商家名称", ShadowToast.getTextOfLatestToast())
        type(register, R.id.hl_et_bus_name, "锦华二店")
        type(register, R.id.hl_et_detail_adress, "长江路1号")
        type(register, R.id.hl_et_company_name, "王经理")
        // 13800000001 is the phone the SMS login test signs in with, so it is already known to the
        // server.
        type(register, R.id.hl_et_company_phone, "13800000001")
        type(register, R.id.hl_licesn_num, "91340100MA2N000001")
        type(register, R.id.hl_et_full_name, "合肥锦华酒店有限公司")
        click(register, R.id.hl_btn_register)
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast())
        pickRegion(register, R.id.ll_chose_adress)
        pickImage(register, R.id.hl_iv_addbus)
        pickImage(register, R.id.hl_iv_bus_head)
        pickImage(register, R.id.hl_iv_licesn)
        click(register, R.id.hl_btn_register)
        waitFor(10000) { ShadowToast.getTextOfLatestToast() == "该手机号已注册，请直接登录" }
        // No ApplyStatusFragment means the pending-review dialog from the successful registration
        // test never appeared.
        assertNull(register.supportFragmentManager.findFragmentByTag("ApplyStatusFragment"))
    }

    /**
     * A version record is put in the store before MainActivity starts, so the check made at
     * start-up finds it and shows the update dialog. The dialog's button must then start an
     * ACTION_VIEW intent for the app's store page.
     */
    @Test
    fun aNewerVersionOpensTheUpdateDialogWhoseButtonOpensTheStorePage() {
        server.store().table(Store.Version::class.java)["2"] = Store.Version().apply {
            Version = 2; VersionAlias = "1.1.0"; VersionDesc = "新版本"; Type = 1; TerminalType = 0
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { texts(main).contains("立即更新") }
        dialogClick(main, "UpdateDialogFragment", R.id.btn_update)
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://android.myapp.com/myapp/detail.htm?apkName=com.melmerix.hunliqiao", view.dataString)
    }

    /**
     * Both ways out of a session, the workbench's switch-account view and the settings logout
     * button, must empty the stored userId, clear ConfigControl.isLogin and lead to
     * LoginCodeActivity. Logout must also finish the settings screen.
     */
    @Test
    fun switchingAccountAndLoggingOutWipeTheUserAndOpenLogIn() {
        loginAs("13800000002")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        workbench(main).findViewById<View>(R.id.switch_account).performClick()
        next(main, LoginCodeActivity::class.java)
        assertEquals("", SpUtils.getString(app, "userId", ""))
        assertFalse(ConfigControl.isLogin)

        // Logs in again, as a different phone, so the second path also starts from a live session.
        loginAs("13800000001")
        val main2 = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        workbench(main2).findViewById<View>(R.id.iv_setting).performClick()
        val setting = next(main2, SettingActivity::class.java)
        click(setting, R.id.setting_logout_btn)
        next(setting, LoginCodeActivity::class.java)
        assertEquals("", SpUtils.getString(app, "userId", ""))
        assertFalse(ConfigControl.isLogin)
        assertTrue(setting.isFinishing)
    }

    /**
     * Opens the profile from the workbench's user name and waits for the loaded shop name. It
     * saves a new name, phone and region and checks them on the server record, then changes the
     * logo, and finally checks that a malformed phone is refused.
     */
    @Test
    fun editingTheProfileSavesItOnTheServer() {
        loginAs("13800000001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        workbench(main).findViewById<View>(R.id.tv_user_name).performClick()
        val info = next(main, MyInfoActivity::class.java)
        waitFor { info.findViewById<EditText>(R.id.et_shop_name).text.toString() == "锦华大酒店" }
        type(info, R.id.et_shop_name, "锦华国际酒店")
        type(info, R.id.et_link_phone, "13900000013")
        // A region other than the default, so AreaId must move to "362" and the shown area to its
        // last level.
        pickRegion(info, R.id.tv_shop_area, "北京市", "北京市", "朝阳区")
        click(info, R.id.save)
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        val f = server.store().facilitator(SpUtils.getString(app, "facilitatorId", ""))
        assertEquals("锦华国际酒店", f.Name)
        assertEquals("13900000013", f.PrincipalTel)
        assertEquals("362", f.AreaId)
        waitFor { info.findViewById<TextView>(R.id.tv_shop_area).text.toString() == "朝阳区" }

        // The logo picker opens without the photo dialog, hence dialog = false below.
        val seededLogo = f.HeadImg
        pickImage(info, R.id.user_info_logo_layout, dialog = false)
        // The same object f is read on each poll, so the wait relies on the store updating that
        // record in place. It ends when the new HeadImg equals the file id derived from the
        // userHead preference.
        waitFor(10000) { f.HeadImg != seededLogo && Store.fileId(SpUtils.getString(app, "userHead", "")) == f.HeadImg }
        assertEquals(SpUtils.getString(app, "userId", ""), server.store().table(Store.StoredFile::class.java)[f.HeadImg]?.UserId)

        // A five-digit phone must fail the phone check; the toast is asserted straight after the
        // click, with no wait.
        type(info, R.id.et_link_phone, "12345")
        click(info, R.id.save)
        assertEquals("请填写正确的负责人电话", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The about page's privacy link must start WebViewActivity with the privacy page in its webUrl
     * extra. Feedback must refuse empty content, and sending content must close the screen, thank
     * the user and leave exactly one stored feedback entry with that text.
     */
    @Test
    fun settingsOpenAboutPagesAndSendFeedback() {
        loginAs("13800000002")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        workbench(main).findViewById<View>(R.id.iv_setting).performClick()
        val setting = next(main, SettingActivity::class.java)
        click(setting, R.id.hl_iv_cover_back)
        val about = next(setting, AboutActivity::class.java)
        click(about, R.id.tv_privacy)
        val web = shadowOf(about).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("http://203.0.113.10:52373/PrivacyProtocol.aspx", web.getStringExtra("webUrl"))

        // The settings activity object stays usable after the about page opened, so the test
        // clicks on it directly again.
        click(setting, R.id.btn_feed_back)
        val feedback = next(setting, FeedBackActivity::class.java)
        click(feedback, R.id.btn_commit)
        assertEquals("请描述您需要反馈的问题", ShadowToast.getTextOfLatestToast())
        type(feedback, R.id.et_content, "希望增加夜间模式")
        click(feedback, R.id.btn_commit)
        waitFor { feedback.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertEquals("希望增加夜间模式", server.store().list(ShellEndpoints.Feedback::class.java).single().LogContent)
    }

    /**
     * After the area is picked, all three region screens must be finishing and the register form
     * must show the area name.
     */
    @Test
    fun pickingARegionWalksProvinceCityAreaAndHandsTheAreaBack() {
        val register = openRegister("酒店", HotelRegisterActivity::class.java)
        val chain = pickRegion(register, R.id.ll_chose_adress, "广东省", "深圳市", "南山区")
        assertTrue(chain.all { it.isFinishing })
        assertEquals("南山区", register.findViewById<TextView>(R.id.hl_et_bus_adress).text.toString())
    }

    // --- helpers ---

    private fun workbench(main: MainActivity) =
        main.supportFragmentManager.fragments.first { it is WorkbenchFragment }.requireView()

    /**
     * Runs the main looper after each click, so work the click posts to the main thread has run
     * before the test goes on.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Sets the text directly, with no key events and no looper run; listeners see it when the next
     * step runs.
     */
    private fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
    }

    /** Taps a view of the dialog fragment shown under tag. */
    private fun dialogClick(activity: FragmentActivity, tag: String, id: Int) {
        // Runs the looper first so a dialog shown by the previous step is attached; the cast and
        // !! fail the test if no dialog fragment with that tag is showing.
        ShadowLooper.idleMainLooper()
        val dialog = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
        dialog.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Taps the row of a list that shows text. */
    private fun clickRow(activity: Activity, listId: Int, text: String) {
        val list = activity.findViewById<RecyclerView>(listId)
        // Rows may bind after the screen opens, so it polls until one contains the text; the first
        // matching row gets the click.
        waitFor { rows(list).any { texts(it).contains(text) } }
        rows(list).first { texts(it).contains(text) }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Only attached children, that is rows the RecyclerView has laid out; a row scrolled out of
     * view is not found.
     */
    private fun rows(list: ViewGroup) = (0 until list.childCount).map { list.getChildAt(it) }

    /** LoginCodeActivity › 注册 › the occupation's icon (the grid shows icons only): its registration screen. */
    private fun <T : Activity> openRegister(occupation: String, type: Class<T>): T {
        val login = Robolectric.buildActivity(LoginCodeActivity::class.java).setup().get()
        click(login, R.id.tv_register)
        val register = next(login, RegisterActivity::class.java)
        val list = register.findViewById<RecyclerView>(R.id.rv_job)
        waitFor { list.childCount > 0 }
        val jobs = (list.adapter as RegisterSelectJobAdapter).data
        list.getChildAt(jobs.indexOfFirst { it.occupationName == occupation }).performClick()
        return next(register, type)
    }

    /** Taps opener and picks province › city › area in the region screens; returns the three screens. */
    private fun pickRegion(activity: Activity, opener: Int, vararg names: String = arrayOf("安徽省", "合肥市", "蜀山区")): List<Activity> {
        click(activity, opener)
        val province = next(activity, SelectProvinceActivity::class.java)
        clickRow(province, R.id.recycler_view, names[0])
        val city = next(province, SelectCityActivity::class.java)
        clickRow(city, R.id.recycler_view, names[1])
        val area = next(city, SelectAreaActivity::class.java)
        clickRow(area, R.id.recycler_view, names[2])
        return listOf(province, city, area)
    }

    /** Taps opener, chooses 相册 in the photo dialog (when there is one) and answers the picker with a new image file. */
    private fun pickImage(activity: FragmentActivity, opener: Int, dialog: Boolean = true) {
        click(activity, opener)
        if (dialog) dialogClick(activity, "TakePhotoDialogFragment", R.id.tv_album)
        val request = shadowOf(activity).nextStartedActivityForResult
        // A new temp file on each call, so every pick hands over a different path.
        val file = File.createTempFile("pick", ".png", app.cacheDir).apply { writeBytes(Store.circlePng(24, 0x3366CC)) }
        shadowOf(activity).receiveResult(request.intent, ImagePicker.RESULT_CODE_ITEMS,
            Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, arrayListOf(ImageItem().apply { path = file.path })))
        ShadowLooper.idleMainLooper()
    }
}
