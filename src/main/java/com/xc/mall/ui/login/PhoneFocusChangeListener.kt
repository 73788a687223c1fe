/*
 * Passes phone-field focus straight to changeFocus; the code-field listener passes the inverse.
 */
package com.xc.mall.ui.login

import android.view.View

internal class PhoneFocusChangeListener(val activity: LoginActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.changeFocus(hasFocus)
    }
}
