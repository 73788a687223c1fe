/*
 * Resets the bind form by emptying both the phone and code fields, then puts focus back on the
 * phone field so typing starts there.
 */
package com.xc.mall.ui.mine.activity

import android.widget.EditText
import com.xc.mall.R
import com.xc.mall.util.Callback

class ClearInputCallback(private val activity: BindPhoneActivity): Callback {
    
    override fun call() {
        activity.findViewById<EditText>(R.id.etPhone).setText("")
        activity.findViewById<EditText>(R.id.etCode).setText("")
        activity.findViewById<EditText>(R.id.etPhone).requestFocus()
    }
}
