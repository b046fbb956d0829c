/*
 * Boots the app in one Robolectric test against a local StubServer, then reads its first screen
 * back as text and as a PNG. wb.server is set before any activity is created, and the server is
 * stopped only after the picture is written. After setup the main looper is drained, so work
 * posted during startup, such as showing a dialog, has run before any view is read. The activity's
 * window and the latest dialog's window, when there is one, are printed in that order and then
 * drawn in that order onto one bitmap.
 */
package com.melmerix.weddingbusiness

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melmerix.server.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The host's part of starting the app (README: "Start"): starts the stand-in server, points wb.server
 * at it, launches the manifest's launcher activity with the real App, runs the main looper, prints the
 * texts on screen and saves a picture of it to target/start/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val server = StubServer()
        server.start(0)
        System.setProperty("wb.server", server.url())
        val app = RuntimeEnvironment.getApplication()
        // With no launcher activity in the merged manifest this is null, and the !! stops the test
        // with a NullPointerException.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher class is known only as a name from the manifest, so it is loaded by
        // reflection; forName gives a Class<*>, hence the unchecked cast.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<out Activity>
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // decor view is attached and measured at the 360x640dp xhdpi size from @Config.
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        ShadowLooper.idleMainLooper()

        // Only the most recent dialog is taken; listOfNotNull drops it when none was shown.
        val windows = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.window?.decorView)
        println("== ${type.simpleName} (stand-in server at ${server.url()})")
        windows.forEach { printTexts(it) }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { w ->
            canvas.save()
            // Each window is centred on the activity's window. For example, a 600px-wide dialog on
            // the 720px-wide screen is shifted by (720 - 600) / 2 = 60px, and the decor view
            // itself gets an offset of 0.
            canvas.translate((root.width - w.width) / 2f, (root.height - w.height) / 2f)
            w.draw(canvas)
            canvas.restore()
        }
        // The path is relative, so target/start is created under the test's working directory.
        val out = File("target/start/screen.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== picture: ${out.absolutePath}")
        server.stop()
    }

    /**
     * Depth-first walk. A view that is not VISIBLE returns before the recursion, so all of its
     * children are skipped too.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
