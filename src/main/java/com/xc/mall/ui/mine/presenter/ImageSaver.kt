package com.xc.mall.ui.mine.presenter

import android.content.Context
import android.view.View
import com.xc.mall.util.WebUtils
import io.reactivex.functions.Function

/**
 * Saves the constructor's view as name.png in the pictures folder.
 */
class ImageSaver(private val context: Context, private val view: View, private val name: String) : Function<View, Boolean> {
    override fun apply(it: View): Boolean = WebUtils.saveViewAsPng(context, view, name)
}
