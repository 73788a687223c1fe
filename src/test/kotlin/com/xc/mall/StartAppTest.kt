package com.xc.mall

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.home.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class StartAppTest : MallTest() {
    @Test
    fun firstStartShowsTheGuideThenHome() {
        val splash = launch(SplashActivity::class.java).get()
        val guide = splash.findViewById<RecyclerView>(R.id.rcvGuide)
        waitUntil { guide.adapter?.itemCount == 3 }
        guide.scrollToPosition(2)
        val jump = waitFor { guide.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<View>(R.id.btnJump) }
        jump.performClick()
        val home = next(splash, HomeActivity::class.java)
        waitUntil { texts(home).isNotEmpty() }
        screenshot(home, "home")
        println(texts(home))
        assertTrue(splash.isFinishing)
    }
}
