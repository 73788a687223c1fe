/*
 * Wraps a ModuleInfo with a view type, which getItemType reports so the multi-type adapter can
 * pick a layout.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xc.mall.bean.entity.ModuleInfo

class ModuleItem(val type: Int, val info: ModuleInfo) : MultiItemEntity {
    override fun getItemType(): Int {
        return type
    }
}
