/*
 * Sets the version record the server answers with and checks how home offers an update. serve
 * writes a code, a version name, the change text and a url with a {base} placeholder. The first
 * test taps update and expects a VIEW intent for that apk, with the dialog closed. The second
 * shows that the day's sign-in waits for the offer to close. It also shows that the same version
 * is not offered again that day and that a higher code is. The third checks that the about row
 * reports the current version and shows no dialog.
 */
package com.xc.mall.misc

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.ui.home.HomeActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The version check (and_version.json): a newer version's dialog once a day, its download opened by URL. */
class UpdateTest : MiscTest() {

    private fun serve(code: Int, version: String) {
        // "{base}" is resolved to the server's url: code 15 gives MallServer.url +
        // "download/app-15.apk" below.
        MallServer.store.site["version"] = mutableMapOf("code" to code, "version" to version, "content" to "修复若干问题", "url" to "{base}download/app-$code.apk")
    }

    @Test
    fun aNewerVersionIsOfferedOnHomeAndItsDownloadOpens() {
        serve(15, "2.6.0")
        val home = startAtHome()
        val offer = dialog()
        assertEquals("V 2.6.0", offer.findViewById<TextView>(R.id.tvVersion)!!.text)
        assertEquals("修复若干问题", offer.findViewById<TextView>(R.id.tvContent)!!.text)
        offer.findViewById<View>(R.id.tvUpdate)!!.performClick()
        val download = started(home)
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals(MallServer.url + "download/app-15.apk", download.dataString)
        assertFalse(offer.isShowing)
    }

    /**
     * Checks once, without waiting, for any showing dialog that holds the update button.
     */
    private fun versionOffered() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tvUpdate) != null }

    @Test
    fun theOfferComesOncePerDayUnlessAnEvenNewerVersionIsOut() {
        serve(15, "2.6.0")
        login()
        startAtHome()
        // While the offer shows, the day's sign-in waits; closing the offer signs in.
        val offer = dialog()
        assertTrue(MallServer.store.signIns.isEmpty())
        offer.findViewById<View>(R.id.tvCancel)!!.performClick()
        waitUntil { MallServer.store.signIns.size == 1 }
        // Home again the same day: the same version is not offered, the sign-in comes at once.
        MallServer.store.signIns.clear()
        // Cleared so versionOffered only sees dialogs from the next home screen.
        ShadowDialog.reset()
        launch(HomeActivity::class.java)
        // Waiting for the sign-in first means home's startup calls have landed before the offer is
        // ruled out.
        waitUntil { MallServer.store.signIns.size == 1 }
        assertFalse(versionOffered())
        // A higher code, 16, is offered again on the same day.
        serve(16, "2.7.0")
        launch(HomeActivity::class.java)
        waitUntil { versionOffered() }
    }

    @Test
    fun theCurrentVersionIsNotOfferedAndAboutSaysSo() {
        login()
        val home = startAtHome()
        mine(home).findViewById<View>(R.id.rlAbout)!!.performClick()
        // Without serve the store's reset version record is used, which the app treats as current.
        waitUntil { lastToast() == "当前已是最新版本" }
        assertFalse(versionOffered())
    }
}
