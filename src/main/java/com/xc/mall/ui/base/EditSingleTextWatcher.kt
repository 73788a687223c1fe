/*
 * Text watcher that enables btnSave only while the trimmed input is at least activity.minLength
 * long.
 */
package com.xc.mall.ui.base

import android.text.Editable
import android.widget.Button
import com.xc.mall.ViewIds
import com.xc.xclib.base.SimpleTextWatcher

class EditSingleTextWatcher(val activity: EditSingleActivity):SimpleTextWatcher(){
    override fun afterTextChanged(s: Editable?) {
        val btnSave: Button? = activity.findViewById(ViewIds.btnSave)
        // With minLength 2, " a " trims to length 1 and disables the button; null text counts as
        // 0.
        val count = s?.toString()?.trim()?.length ?: 0
        btnSave?.isEnabled = count >= activity.minLength
    }
}
