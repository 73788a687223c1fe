/*
 * Passes the code field's focus to the activity inverted, so gaining focus sends false to
 * changeFocus.
 */
package com.xc.mall.ui.login

import android.view.View

internal class CodeFocusChangeListener(val activity: LoginActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        activity.changeFocus(!hasFocus)
    }
}
