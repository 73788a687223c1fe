package com.xc.mall.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.xc.mall.R
import com.xc.mall.bean.entity.HwCommitVo
import com.xc.mall.ui.course.activity.HwUploadActivity
import mallserver.MallServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** HwUploadActivity, which nothing in the app opens: started by its intent; the test plays the file picker. */
class HwUploadTest : MediaTestBase() {
    @Test
    fun uploadAndCommitAHomeworkFile() {
        login("13800000003")
        val upload = launch(HwUploadActivity::class.java, Intent(app, HwUploadActivity::class.java).putExtra("param_product_id", 1021L)
            .putExtra("param_common_data", HwCommitVo(3, 3)).putExtra("param_title", "提交作业")).get()
        upload.findViewById<View>(R.id.btnUpload)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPDF)!!.performClick()
        val ask = shadowOf(upload).lastRequestedPermission // the user allows storage in the system's dialog
        upload.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size))
        val pick = shadowOf(upload).nextStartedActivityForResult
        val pdf = File(app.cacheDir, "homework.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        waitUntil { texts(upload).any { it.startsWith("1021_") && it.endsWith(".pdf") } }
        upload.findViewById<View>(R.id.btnGo)!!.performClick()
        waitUntil { lastToast() == "提交成功" }
        assertEquals(listOf("pdf"), MallServer.store.hwFiles.map { it["type"] })
    }
}
