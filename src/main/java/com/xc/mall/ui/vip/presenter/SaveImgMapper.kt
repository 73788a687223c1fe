package com.xc.mall.ui.vip.presenter

import android.content.Context
import android.view.View
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

/**
 * Saves the poster view as a picture named name; the answer is whether it was saved.
 */
class SaveImgMapper(private val context: Context, private val v: View, private val name: String) : Function<View, Boolean> {
    override fun apply(t: View): Boolean = WebUtils.saveViewAsPng(context, v, name)
}
