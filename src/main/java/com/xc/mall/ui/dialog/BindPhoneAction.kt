/*
 * Callback that ignores the view it receives, null included, and starts BindPhoneActivity with the
 * stored context.
 */
package com.xc.mall.ui.dialog

import android.content.Context
import android.view.View
import com.xc.mall.ui.mine.activity.BindPhoneActivity
import com.xc.mall.util.ValueCallback2

class BindPhoneAction(private val context: Context) : ValueCallback2<View> {
    override fun accept(value: View?) {
        BindPhoneActivity.start(context)
    }
}
