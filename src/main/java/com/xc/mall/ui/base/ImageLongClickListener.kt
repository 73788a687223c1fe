/*
 * Long-press handler on the page's WebView that starts image saving when the press lands on an
 * image.
 */
package com.xc.mall.ui.base

import android.view.View
import app.ui.common.LogUtil

internal class ImageLongClickListener(private val activity: BaseH5UrlActivity<*>) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val hitTestResult = activity.myWeb?.hitTestResult
        LogUtil.debug("long click   $hitTestResult")

        // 图片或带链接的图片
        if (hitTestResult != null && (hitTestResult.type == 5 || hitTestResult.type == 8)) {
            val desUrl = hitTestResult.extra
            // The image URL from the hit test is passed to saveImg, which checks storage
            // permission before saving.
            activity.saveImg(data = desUrl)
        }
        // Returns true in every case, so the long press is consumed even when no image was hit.
        return true
    }
}
