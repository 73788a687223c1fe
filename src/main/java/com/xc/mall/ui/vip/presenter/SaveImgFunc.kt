package com.xc.mall.ui.vip.presenter

import android.content.Context
import android.view.View
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

/**
 * Saves the invitation poster as a picture; the time in its name keeps saves apart.
 */
class SaveImgFunc(private val context: Context, private val v: View) : Function<View, Boolean> {
    override fun apply(t: View): Boolean = WebUtils.saveViewAsPng(context, v, "vip_invite_${System.currentTimeMillis()}")
}
