/*
 * Forwards the focus flag unchanged to changeFocus, the opposite of BindPhoneCodeFocusListener.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class BindPhonePhoneFocusListener(private val activity: BindPhoneActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        activity.changeFocus(hasFocus)
    }
}
