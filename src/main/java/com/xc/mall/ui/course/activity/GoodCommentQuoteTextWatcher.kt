/*
 * Enables the send button only while the comment box holds non-blank text, and checks again after
 * every edit.
 */
package com.xc.mall.ui.course.activity

import android.text.Editable
import android.widget.TextView
import com.xc.mall.ViewIds
import com.xc.xclib.base.SimpleTextWatcher

class GoodCommentQuoteTextWatcher(val activity: GoodCommentQuoteActivity):
    SimpleTextWatcher() {

    override fun afterTextChanged(editable: Editable?) {
        val tvSend = activity.findViewById<TextView>(ViewIds.tvSend)!!
        // Null, empty or whitespace-only text, such as three spaces, disables the button.
        tvSend.isEnabled = !editable?.toString().isNullOrBlank()
    }
}
