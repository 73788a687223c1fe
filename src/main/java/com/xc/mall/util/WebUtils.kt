/*
 * Sets up and feeds the com.tencent.smtt WebView and draws or saves bitmaps. configureWebView
 * prepares a view's settings, syncCookies writes the UserSession token into the shared
 * CookieManager for mall URLs so it has to run before loadUrl hands the page to loadPage, and
 * clearCookies wipes that manager. createQrCode turns text into a black-and-white bitmap through
 * ZXing, and saveViewAsPng captures a view, writes it through saveBitmapToFile into the public
 * Pictures folder and asks the media scanner to index it.
 */
package com.xc.mall.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import app.ui.common.DensityUtil
import app.ui.common.FileUtil
import app.ui.common.LogUtil
import app.ui.common.MoshiUtil
import com.app.base.common.loadPage
import user.session.UserSession
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.squareup.moshi.Types
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView
import com.xc.mall.bean.entity.GoodBanner
import java.io.File
import java.io.FileOutputStream
import java.util.EnumMap

object WebUtils {
fun configureWebView(webview: WebView?) {
    webview ?: return

    val settings = webview.settings
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        settings.mixedContentMode = 1
    }

    settings.useWideViewPort = true // 将图片调整到适合webview的大小
    settings.loadWithOverviewMode = true

    settings.javaScriptEnabled = true // 启用javascript
    settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口

    settings.domStorageEnabled = true //启用H5 DOM的存储API

    settings.displayZoomControls = false //不显示缩放控件
    settings.builtInZoomControls = false //不使用内置的缩放控件
    settings.textZoom = 100 // 设置文本的缩放倍数

    //设置应用缓存。设置此属性可开启H5应用缓存功能
    settings.setAppCacheMaxSize((10 * 1024 * 1024).toLong())
    // The cap above is 10 × 1024 × 1024 = 10,485,760 bytes.
    settings.setAppCacheEnabled(true)
    settings.setAppCachePath(FileUtil.getAppCacheFile()?.absolutePath)

    settings.allowFileAccess = true //允许WebView访问文件
    settings.savePassword = false // 不保存密码

    // This appends to the current agent, so a second call on the same WebView adds the suffix
    // again.
    settings.userAgentString += " XCAPP=ANDROID APPVERSION=14"

    settings.loadsImagesAutomatically = true

    settings.defaultFontSize = 15
}

fun syncCookies(context: Context, url: String) {
    // Below Lollipop the sync manager must exist before CookieManager is used, so it is created
    // before any early return.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        CookieSyncManager.createInstance(context)
    }

    // Only URLs under the mall.server system property, or the default base when it is unset, get
    // the token cookie.
    if (!url.startsWith(System.getProperty("mall.server") ?: "https://mall.shop.example/")) {
        return
    }

    val cookieManager = CookieManager.getInstance()
    cookieManager.setAcceptCookie(true)
    val token = UserSession.token?.token
    // With no token nothing is written and existing cookies stay as they are.
    if (token != null) {
        cookieManager.setCookie(
            url,
            "app_token=" + token
        )
    }
    LogUtil.debug("msg   cookies synced")
}

fun clearCookies(context: Context) {
    // From API 22 removal is asynchronous with no callback and flush persists it; older devices
    // wrap removal in a sync session.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    } else {
        val cookieSyncManager = CookieSyncManager.createInstance(context)
        cookieSyncManager.startSync()
        CookieManager.getInstance().apply {
            removeAllCookie()
            removeSessionCookie()
        }
        cookieSyncManager.stopSync()
        cookieSyncManager.sync()
    }
}

fun loadUrl(webView: WebView?, url: String?) {
    webView.loadPage(url, HtmlWidthFixer.instance)
}

fun parseBanners(msg: String?): List<GoodBanner> {
    val type = Types.newParameterizedType(List::class.java, GoodBanner::class.java)
    return MoshiUtil.fromJson(msg, type) ?: emptyList()
}

fun createQrCode(
    value: String,
    size: Int,
    level: ErrorCorrectionLevel = ErrorCorrectionLevel.M,
): Bitmap? {
    // UTF-8 keeps non-ASCII content intact, margin 0 adds no extra quiet zone, and the level
    // defaults to M.
    val hints = EnumMap<EncodeHintType, Any?>(EncodeHintType::class.java)
        .apply {
            put(EncodeHintType.CHARACTER_SET, "UTF-8")
            put(EncodeHintType.MARGIN, 0)
            put(EncodeHintType.ERROR_CORRECTION, level) //指定纠错等级
        }
    var bitMatrix: BitMatrix
    try {
        //生成二维矩阵,编码时指定大小
        bitMatrix = MultiFormatWriter().encode(value, BarcodeFormat.QR_CODE, size, size, hints)
    } catch (e: WriterException) {
        LogUtil.error("生成二维码失败$value")
        return null
    }
    // Dimensions come from the matrix rather than size, because the encoder grows the matrix when
    // size is too small.
    val width = bitMatrix.width //二维矩阵的宽
    val height = bitMatrix.height //二维矩阵的高
    val pixels = IntArray(width * height) //保存所有的像素的数组，图片宽×高
    //从行开始迭代二维矩阵
    for (pos in 0 until height) {
        // Pixels are row-major: with width 200, point (5, 3) lands at 3 × 200 + 5 = 605.
        val offset = pos * width
        for (x in 0 until width) {
            pixels[offset + x] =
                if (bitMatrix.get(x, pos)) Color.BLACK else Color.WHITE //二维矩阵的 每一个点为二维码上面的点，所以这里设为黑色，否则为白色
        }
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height) //将颜色数组加入到bitmap
    return bitmap
}

fun captureView(view: View): Bitmap {
    view.isDrawingCacheEnabled = true
    // The returned bitmap is the view's own drawing cache, and caching stays enabled afterwards.
    return view.drawingCache
}

fun saveViewAsPng(context: Context, view: View, name: String): Boolean {
    val bitmap = captureView(view)
    // The folder is Pictures under the external storage root and is not created here; if it is
    // missing the stream fails and the save returns false.
    val pictureFile = File(
        Environment.getExternalStorageDirectory(),
        Environment.DIRECTORY_PICTURES
    )
    val realFileName: String = name + ".png"
    val saved = saveBitmapToFile(context, bitmap, pictureFile, realFileName)

    // 通知系统扫描该图片
    context.sendBroadcast(
        Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
            Uri.parse("file://" + File(pictureFile, realFileName).absolutePath)
        )
    )
    return saved
}

fun saveBitmapToFile(context: Context, bm: Bitmap, fileDir: File, fileName: String): Boolean {
    val picturefile = File(fileDir, fileName)
    // Any existing file with this name is deleted first, so a save overwrites it.
    if (picturefile.exists()) {
        picturefile.delete()
    }
    return try {
        // PNG is lossless, so quality 100 has no effect; use closes the stream even when compress
        // throws.
        FileOutputStream(picturefile).use { fos ->
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos)
        }
        MediaScannerConnection.scanFile(
            context,
            arrayOf(picturefile.absolutePath), null, null
        )
        true
    } catch (e: Exception) {
        LogUtil.error(e.message, t = e)
        false
    }
}
}
