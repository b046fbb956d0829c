package com.melmerix.weddingbusiness

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melmerix.server.OrderEndpoints
import com.melmerix.server.StubServer
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.app.ConfigControl
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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
        // the screens a test leaves are never destroyed: their subscribers must not hear the next test's events
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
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

    fun idle() = ShadowLooper.idleMainLooper()

    /** Recreates the screen, as rotation or a process restore does, and waits until it shows what it showed before. */
    fun <T : Activity> recreated(screen: ActivityController<T>): T {
        val before = texts(screen.get())
        return screen.recreate().get().also { waitFor { texts(it) == before } }
    }

    fun find(view: View, pred: (View) -> Boolean): View? {
        if (pred(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), pred)?.let { return it }
        return null
    }

    fun tapText(root: View, text: String) {
        val v = find(root) { it.visibility == View.VISIBLE && it is TextView && it.text.toString() == text }
        assertTrue("no \"$text\" on screen", v != null)
        var target: View = v!!
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        idle()
    }

    /** The texts of the activity laid out at the screen's size (so list rows exist). */
    fun seen(a: Activity): List<String> {
        val d = a.window.decorView
        d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        d.layout(0, 0, 720, 1280)
        return texts(a)
    }

    fun orders() = server.store().list(OrderEndpoints.Order::class.java)

    fun reserves() = server.store().list(OrderEndpoints.Reserve::class.java)

    fun fillCouple(a: Activity) {
        a.findViewById<EditText>(R.id.et_bridegroom_name).setText("张伟")
        a.findViewById<EditText>(R.id.et_bridegroom_phone).setText("13911110001")
        a.findViewById<EditText>(R.id.et_bride_name).setText("李娜")
        a.findViewById<EditText>(R.id.et_bride_phone).setText("13911110002")
    }

    fun clickable(v: View): View = if (v.isClickable || v.parent !is View || v.parent is RecyclerView) v else clickable(v.parent as View)
}
