package com.solbevik.gethelpnow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solbevik.gethelpnow.ui.home.HomeSection
import com.solbevik.gethelpnowmain.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app from its launcher under Robolectric, the host here, prints what the home screen
 * shows and draws it to target/home.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val main = Host.startApp()
        println("Toolbar: " + main.findViewById<Toolbar>(R.id.toolbar).title)
        println("Welcome: " + main.findViewById<TextView>(R.id.welcomeTextView).text)
        val sections = main.findViewById<ViewGroup>(R.id.sectionLayout)
        for (i in 0 until sections.childCount) {
            val section = sections.getChildAt(i) as? HomeSection ?: continue
            println("Section: " + section.heading)
            Host.texts(section, R.id.titleTextView).forEach { println("  Card: $it") }
        }

        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: target/home.png")
    }
}
