package com.xc.mall.media

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.course.activity.GoodDetailActivity
import com.xc.mall.ui.home.HomeActivity

/** Taps by the words on screen, as a user does. */
abstract class MediaTestBase : MallTest() {
    private fun findAll(root: View, text: String): List<View> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextView && root.text.toString() == text && root.getGlobalVisibleRect(Rect()) -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { findAll(root.getChildAt(it), text) }
        else -> emptyList()
    }

    fun tap(activity: Activity, text: String) = tap(activity.window.decorView, text)

    fun tap(root: View, text: String) {
        val v = waitFor { findAll(root, text).firstNotNullOfOrNull { generateSequence(it) { p -> p.parent as? View }.firstOrNull(View::hasOnClickListeners) } }
        v.performClick()
        advance(500)
    }

    /** 已购 -> the course's row -> its detail page, as user 2 goes back to a bought course. */
    fun boughtCourse(name: String, tab: String = "课程"): GoodDetailActivity {
        login("13800000002")
        val home = startAtHome()
        tap(home, "已购")
        if (tab != "课程") tap(home, tab)
        tap(home, name)
        return next(home, GoodDetailActivity::class.java)
    }
}
