package cz.galrirex.ekstraklasa

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ListView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start (README): opens the app as a user would, under Robolectric, against the stand-in server; prints the
 * texts the first screen shows and writes a PNG screenshot of it. Run with `-Dtest=StartApp` (not part of the tests).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = Host.start()
        // The launcher activity is read from the manifest, so this starts where a user would; the
        // !! fails if none is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        // A list that does not exist yet gives null, which counts as no rows.
        Host.runUntil { (activity.findViewById<ListView?>(R.id.fragment_matches_page_listview)?.count ?: 0) > 0 }
        // The condition is never true, so this ends only when its limit 2 runs out, letting the
        // rest of the screen load before capture.
        Host.runUntil(2) { false }
        println("=== The screen shows ===")
        Host.texts(activity).forEach { println(it) }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start-screen.png")).absoluteFile
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== Screenshot: $png ===")
    }
}
