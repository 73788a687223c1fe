/*
 * Focus listener that forwards the focus flag unchanged to changeFocus, the opposite of
 * RegisterCodeFocusListener.
 */
package com.xc.mall.ui.login

import android.view.View

class RegisterPhoneFocusListener(private val activity: RegisterActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        activity.changeFocus(hasFocus)
    }
}
