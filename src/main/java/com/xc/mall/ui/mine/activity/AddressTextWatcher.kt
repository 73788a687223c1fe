/*
 * Re-evaluates the edit screen's save button after each change to a watched text field.
 */
package com.xc.mall.ui.mine.activity

import android.text.Editable
import com.xc.xclib.base.SimpleTextWatcher

class AddressTextWatcher(private val activity: AddressEditActivity) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        activity.refreshSaveButton()
    }
}
