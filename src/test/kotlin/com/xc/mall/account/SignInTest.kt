/*
 * Checks the daily sign-in that opening the app triggers and the points page that lists the
 * result. The first test signs in as uid 2 and expects a dialog awarding +5. It dismisses the
 * dialog and reads today's points, the 125 total and five records on MyIntegralActivity. The
 * second signs in through the API before opening the app, so the start-up attempt is the day's
 * second. It must show no dialog, leave one sign-in in the store and keep the total at 125.
 */
package com.xc.mall.account

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xc.mall.R
import com.xc.mall.ui.mine.activity.MyIntegralActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Daily sign-in on opening the app, and the points page. */
class SignInTest : AccountTestBase() {

    @Test
    fun signInOnStartThenSeeThePoints() {
        login("13800000002")
        val home = startAtHome()
        // The dialog is found by its tvPoint view; it appears without any tap, only from opening
        // the app signed in.
        val signed = dialog(R.id.tvPoint)
        assertEquals("签到成功", signed.findViewById<TextView>(R.id.tvTitle)!!.text)
        assertEquals("+5", signed.findViewById<TextView>(R.id.tvPoint)!!.text)
        // Tapping the dialog's root view dismisses it.
        signed.findViewById<android.view.View>(R.id.root)!!.performClick()
        assertFalse(signed.isShowing)
        tab(home, 3)
        tap(home, "积分")
        val points = next(home, MyIntegralActivity::class.java)
        waitUntil { text(points, R.id.tvTodayIntegral) == "今日获得5积分" }
        // 125 is the total after today's 5; the second test shows the store holding 125 after one
        // sign-in.
        assertEquals("125", text(points, R.id.tvIntegral))
        screenshot(points, "points")
        assertEquals(5, points.findViewById<RecyclerView>(R.id.rcvContent)!!.adapter!!.itemCount)
    }

    @Test
    fun aSecondStartTheSameDayGivesNoMorePoints() {
        login("13800000002")
        // blockingFirst waits for the server, so the sign-in is recorded before the app starts.
        com.xc.mall.api.UserApiProvider.get().signIn().blockingFirst()
        startAtHome()
        waitFor { true }
        // Passes when there is no latest dialog, or when it is hidden or has no tvPoint view.
        assertEquals(null, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.tvPoint) != null })
        assertEquals(1, MallServer.store.signIns.size)
        assertEquals(125L, MallServer.store.user(2)["integrals"])
    }
}
