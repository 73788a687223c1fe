/*
 * Click handler for the ad image that passes the stored value, null included, to the optional
 * callback.
 */
package com.xc.mall.ui.dialog

import android.view.View
import com.xc.mall.util.ValueCallback2

class AdClickListener(
    private val url: String,
    private val callback: ValueCallback2<String>?,
    private val value: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback?.accept(value)
    }
}
