package com.xc.mall.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.belretra.esignsdk.video.PreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The e-sign SDK's camera screen, started by its intent as the SDK does, on Robolectric's camera. */
class ESignCameraTest : MediaTestBase() {
    @Test
    fun recordEachAskedActionAndHandBackTheVideo() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val camera = launch(PreviewActivity::class.java, Intent(app, PreviewActivity::class.java)
            .putExtra("actionList", """{"actionList":"blink,nod"}""")).get()
        tap(camera, "开始录制动作一")
        advance(3000) // two seconds an action
        assertTrue("动作二：请点头" in texts(camera))
        tap(camera, "开始录制动作二")
        advance(3000)
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertTrue(shadowOf(camera).resultIntent.getStringExtra("fileName")!!.endsWith(".mp4"))
    }
}
