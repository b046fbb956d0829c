/*
 * Checks the app's shell: the privacy consent asked on WelcomeActivity, and MainActivity's bottom
 * tabs and login strip. The consent tests build WelcomeActivity twice, and the second build shows
 * whether the first choice was remembered.
 */
package com.melmerix.weddingbusiness

import androidx.viewpager.widget.ViewPager
import com.melmerix.weddingbusiness.ui.activity.login.LoginCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ShellTest : AppTest() {

    @Test
    fun agreeingToPrivacyOpensMainAndIsNotAskedAgain() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        assertTrue(texts(welcome).contains("同意"))
        // Agreeing is done through the button in the consent dialog, which is up as soon as setup
        // returns.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_agree).performClick()
        next(welcome, MainActivity::class.java)

        val again = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // After agreeing, a new WelcomeActivity adds no consent dialog fragment, and its skip
        // button goes straight to MainActivity.
        assertNull(again.supportFragmentManager.findFragmentByTag("PrivacyDialogFragment"))
        again.findViewById<android.view.View>(R.id.skip).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun decliningPrivacyClosesAndAsksAgain() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Declining closes the welcome screen without starting anything.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_adjust).performClick()
        assertTrue(welcome.isFinishing)
        val again = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Since nothing was stored, the next launch asks for consent again.
        assertTrue(texts(again).contains("不同意"))
    }

    @Test
    fun mainSwitchesTabsAndItsLoginStripOpensLogIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager>(R.id.container)
        // The manager tab is expected to show page 2 of the pager and the tourist-source tab page
        // 1.
        main.findViewById<android.view.View>(R.id.tab_manager).performClick()
        assertEquals(2, pager.currentItem)
        main.findViewById<android.view.View>(R.id.tab_tourist_source).performClick()
        assertEquals(1, pager.currentItem)
        // The login strip opens the code login screen.
        main.findViewById<android.view.View>(R.id.btn_login).performClick()
        next(main, LoginCodeActivity::class.java)
    }
}
