/*
 * Receives the chosen time in milliseconds from the date picker and shows it in the form view's
 * value text using the shared date pattern.
 */
package com.xc.mall.widget

import app.ui.common.TimeUtil
import com.xc.mall.util.ValueCallback2

class TimeChangeCallback internal constructor(private val formView: FormFeatureView) : ValueCallback2<Long> {

    override fun accept(value: Long) {
        if (value != null) {
            FormFeatureView.getValueView(formView).text = TimeUtil.formatTime(value, TimeUtil.getDatePattern())
        }
    }
}
