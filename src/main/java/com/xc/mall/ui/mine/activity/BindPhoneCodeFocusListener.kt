/*
 * Passes the focus flag inverted to changeFocus, so gaining focus sends false;
 * BindPhonePhoneFocusListener passes it unchanged.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class BindPhoneCodeFocusListener(private val activity: BindPhoneActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        activity.changeFocus(!hasFocus)
    }
}
