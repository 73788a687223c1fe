/*
 * RxJava mapper that, for each emitted View, saves the view held from construction as a PNG
 * together with text through WebUtils. It returns that call's Boolean, so the emitted View does
 * not change the result.
 */
package com.xc.mall.ui.order.presenter

import android.content.Context
import android.view.View
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

class ViewClickMapper(val context: Context, val view: View, val text: String) :
    Function<View, Boolean> {
    override fun apply(t: View): Boolean {

        return checkVisible(t)
    }

    fun checkVisible(it: View): Boolean {
        val file = WebUtils.saveViewAsPng(context, view, text)
        return file
    }
}
