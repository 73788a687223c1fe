package com.xc.mall.ui.mine.activity

import android.view.View

/**
 * Passes the inverse of the code field's focus to setStepLineColors, so gaining focus here reports
 * false.
 */
internal class CodeFocusListener(private val activity: ModifyPhoneVerifyActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.setStepLineColors(!hasFocus)
    }
}
