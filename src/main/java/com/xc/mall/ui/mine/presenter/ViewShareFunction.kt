/*
 * Mapping step that saves the constructor's view as a PNG with the given context and text, and
 * emits WebUtils' Boolean result. The incoming View is ignored.
 */
package com.xc.mall.ui.mine.presenter

import android.content.Context
import android.view.View
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

internal class ViewShareFunction(
    private val context: Context,
    private val view: View,
    private val text: String
) : Function<View, Boolean> {

    override fun apply(it: View): Boolean = WebUtils.saveViewAsPng(context, view, text)
}
