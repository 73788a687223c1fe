/*
 * Rx function that saves the constructor's view as a PNG through WebUtils.saveViewAsPng and emits
 * the Boolean result. The incoming View is ignored.
 */
package com.xc.mall.ui.live.presenter

import android.content.Context
import android.view.View
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

internal class ViewCheckFunction(private val context: Context, private val view: View, private val text:String) : Function<View, Boolean> {
    override fun apply(t: View): Boolean {
        return WebUtils.saveViewAsPng(context, view, text)
    }

}
