package com.solbevik.gethelpnow

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.solbevik.gethelpnowmain.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensTheHomeScreenWithTheConfigTitle() {
        val main = Host.startApp()
        assertEquals("Find help near you", main.findViewById<TextView>(R.id.welcomeTextView).text.toString())
        println(main.findViewById<Toolbar>(R.id.toolbar).title)
    }
}
