package com.xc.mall.ui.mine.activity

import android.view.View

/**
 * Forwards the phone field's focus unchanged to setStepLineColors, the mirror of
 * CodeFocusListener.
 */
internal class PhoneFocusListener(private val activity: ModifyPhoneVerifyActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.setStepLineColors(hasFocus)
    }

}
