package com.xc.mall

import com.xc.mall.testing.MallTest
import org.junit.Assert.assertTrue
import org.junit.Test

class StartAppTest : MallTest() {
    @Test
    fun firstStartShowsTheGuideThenHome() {
        val home = startAtHome()
        // The 发现 tab shows the shop's navigation and modules from the server.
        waitUntil { "热门好课" in texts(home) }
        screenshot(home, "home")
        println(texts(home).joinToString(" | "))
        assertTrue("全部课程" in texts(home))
    }
}
