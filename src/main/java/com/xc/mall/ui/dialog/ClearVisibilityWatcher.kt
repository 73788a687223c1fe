/*
 * Shows the clear button only while the watched text is non-blank; null, empty or whitespace-only
 * text hides it.
 */
package com.xc.mall.ui.dialog

import android.view.View
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.xc.xclib.base.SimpleTextWatcher

class ClearVisibilityWatcher(private val clearButton: View?) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        clearButton?.setVisibleByBoolean(!s.isNullOrBlank())
    }

}
