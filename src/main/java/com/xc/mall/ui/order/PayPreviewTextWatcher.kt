/*
 * Recomputes the pay preview prices after each edit by calling refreshPrices once the text has
 * changed.
 */
package com.xc.mall.ui.order

import android.text.Editable
import com.xc.xclib.base.SimpleTextWatcher

class PayPreviewTextWatcher(private val activity: PayPreviewActivity) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable?) {
        activity.refreshPrices()
    }
}
