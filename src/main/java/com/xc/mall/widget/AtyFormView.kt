/*
 * Contract for sign-up form widgets: bind a feature, read the entered value back, show a prompt,
 * watch edits.
 */
package com.xc.mall.widget

import android.text.TextWatcher
import com.xc.mall.bean.entity.AtyFormFeature

/**
 * 报名表　不同类型的控件
 */
interface AtyFormView {
    fun bind(atyFormFeature: AtyFormFeature, enabled: Boolean)
    fun getAtyTxtFormValue(): AtyFormFeature?
    fun getAtyTxtValue(): String
    fun showToast()
    fun addTextWatcher(textWatcher: TextWatcher)
}
