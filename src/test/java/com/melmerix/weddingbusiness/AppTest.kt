package com.melmerix.weddingbusiness

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melmerix.server.StubServer
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.app.ConfigControl
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * What the job tests share: the stand-in server (wb.server points at it), a merchant logged in as a
 * log-in leaves it, waiting for requests, the texts on screen and the screen an activity opened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    private val SETTLE_MS = 300L
    lateinit var server: StubServer

    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = StubServer()
        server.start(0)
        System.setProperty("wb.server", server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("wb.server")
    }

    /** Logs the merchant with this phone in through the app's API and stores it as LoginCodeActivity does. */
    fun loginAs(phone: String) {
        MainRetrofit.apiService.getSMSCode(phone).blockingFirst()
        ConfigControl.saveUserInfo(MainRetrofit.apiService.getLogin(phone, server.store().lastSmsCode(phone)).blockingFirst())
    }

    /**
     * Runs the main looper until cond holds and the app has settled: requests answer on background
     * threads, so it also waits until the server has had nothing to answer for a moment.
     */
    fun waitFor(timeoutMs: Long = 15000, cond: () -> Boolean) {
        val start = System.currentTimeMillis()
        while (true) {
            ShadowLooper.idleMainLooper()
            val now = System.currentTimeMillis()
            if (now - start >= SETTLE_MS && server.quietFor(SETTLE_MS) && cond()) return
            assertTrue("timed out", now < start + timeoutMs)
            Thread.sleep(20)
        }
    }

    /** The visible texts of the activity and of its latest dialog. */
    fun texts(activity: Activity): List<String> =
        listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
            .flatMap { texts(it) }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The activity that activity started last, created and resumed. */
    fun <T : Activity> next(activity: Activity, type: Class<T>): T {
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertTrue("${intent.component?.className} started, not ${type.name}", intent.component?.className == type.name)
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
