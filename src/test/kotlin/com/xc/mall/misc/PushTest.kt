/*
 * Checks that a "notification shown" push ends with the system notification cancelled and the
 * app's own dialog on screen instead. pushShown posts notification 7 and then broadcasts that same
 * id, with the title, the content and a custom JSON that may hold an hrefUrl. So the empty manager
 * afterwards proves the receiver cancelled the id it was handed. The first test follows the
 * dialog's confirm tap to the goods page. The second checks that a push without a link only
 * closes, and that over the launch screen the dialog is held back.
 */
package com.xc.mall.misc

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tencent.android.tpush.XGPushBaseReceiver
import com.xc.mall.R
import com.xc.mall.push.PushMessageReceiver
import com.xc.mall.ui.course.activity.GoodDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Push: the push service hands the receiver a shown notification; the app shows it as its own dialog, whose tap routes the link. */
class PushTest : MiscTest() {

    private fun pushShown(link: String?) {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posted first so the emptiness check below shows the receiver cancelled id 7, the id it
        // gets in notifaction_id.
        manager.notify(7, Notification())
        // With no link the custom content is the empty object "{}", so the receiver sees JSON
        // without an hrefUrl key.
        PushMessageReceiver().onReceive(app, Intent(XGPushBaseReceiver.ACTION_NOTIFACTION_SHOWED)
            .putExtra("title", "新课上线").putExtra("content", "零基础摄影课已上线")
            .putExtra("custom_content", link?.let { """{"hrefUrl":"$it"}""" } ?: "{}").putExtra("notifaction_id", 7))
        // The system's notification gives way to the app's dialog.
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun aPushBecomesTheAppsDialogAndItsTapOpensTheLink() {
        val home = startAtHome()
        // goodsId=102 in the link's query has to reach the detail screen as the long extra
        // param_good_id.
        pushShown("https://shop.example/goodsDetail?goodsId=102")
        val shown = dialog()
        assertEquals("新课上线", shown.findViewById<TextView>(R.id.tvTitle)!!.text)
        assertEquals("零基础摄影课已上线", shown.findViewById<TextView>(R.id.tvMsg)!!.text)
        shown.findViewById<TextView>(R.id.btnConfirm)!!.apply { assertEquals("查看", text) }.performClick()
        val opened = started(home)
        assertEquals(GoodDetailActivity::class.java.name, opened.component?.className)
        assertEquals(102L, opened.getLongExtra("param_good_id", 0))
    }

    @Test
    fun aPushWithoutLinkOnlyClosesAndTheLaunchScreenHoldsItLonger() {
        val home = startAtHome()
        pushShown(null)
        dialog().findViewById<View>(R.id.btnConfirm)!!.performClick()
        // Without hrefUrl the confirm tap starts nothing from home; it only closes.
        assertNull(shadowOf(home).nextStartedActivity)
        // Over the launch screen the dialog waits five seconds instead of one.
        launch(com.xc.mall.ui.home.SplashActivity::class.java)
        // Cleared so getLatestDialog below sees only the second push's dialog, not the one shown
        // over home.
        org.robolectric.shadows.ShadowDialog.reset()
        pushShown(null)
        // 2.5 s of wall-clock time is past one second but short of five, and advance(0) only runs
        // what is already due, so the dialog must still be hidden.
        Thread.sleep(2500)
        advance(0)
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
        // The default 10 s wait covers the rest of the five-second hold.
        waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
