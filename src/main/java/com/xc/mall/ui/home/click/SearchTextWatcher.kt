/*
 * Text watcher that passes true to setVisibleByBoolean only for non-blank text, so input of only
 * spaces passes false.
 */
package com.xc.mall.ui.home.click

import android.view.View
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.xc.xclib.base.SimpleTextWatcher

/**
 * [搜索]输入变化监听
 */
class SearchTextWatcher(val view: View?) : SimpleTextWatcher() {

    override fun onTextChanged(content: CharSequence?, start: Int, before: Int, count: Int) {
        view?.setVisibleByBoolean(!content?.toString().isNullOrBlank())
    }
}
