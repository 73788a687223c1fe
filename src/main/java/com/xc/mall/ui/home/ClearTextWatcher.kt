/*
 * After each text change, shows the clear ImageView in the feedback activity only while the text
 * is non-null and non-empty, and hides it otherwise.
 */
package com.xc.mall.ui.home

import android.text.Editable
import android.widget.ImageView
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.xc.mall.ViewIds
import com.xc.xclib.base.SimpleTextWatcher

class ClearTextWatcher(private val activity: FeedBackActivity) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        val ivClear = activity.findViewById<ImageView>(ViewIds.ivClear)
        ivClear?.setVisibleByBoolean(!(s == null || s.isEmpty()))
    }
}
