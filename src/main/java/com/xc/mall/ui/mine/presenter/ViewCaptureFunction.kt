/*
 * Mapping step that captures the view passed to the constructor as a bitmap. The incoming View
 * value is not used.
 */
package com.xc.mall.ui.mine.presenter

import android.graphics.Bitmap
import android.view.View
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

internal class ViewCaptureFunction(private val view: View) : Function<View, Bitmap> {

    override fun apply(it: View): Bitmap = WebUtils.captureView(view)
}
