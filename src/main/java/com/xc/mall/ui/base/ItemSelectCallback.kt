/*
 * Forwards the position picked in the share picker to the activity's sharePosClick; a null
 * position is ignored.
 */
package com.xc.mall.ui.base

import com.xc.mall.util.ValueCallback2

/**
 * 选中处理函数
 */
class ItemSelectCallback(private val activity: BaseXCActivity<*>) : ValueCallback2<Int> {
    override fun accept(postion: Int?) {
        if (postion != null) {
            activity.sharePosClick(postion)
        }
    }
}
