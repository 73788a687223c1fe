/*
 * Focus listener that passes changeFocus the negated flag, the opposite of
 * RegisterPhoneFocusListener.
 */
package com.xc.mall.ui.login

import android.view.View

class RegisterCodeFocusListener(private val activity: RegisterActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        activity.changeFocus(!hasFocus)
    }
}
