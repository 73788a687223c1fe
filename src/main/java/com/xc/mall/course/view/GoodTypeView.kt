/*
 * View contract for a GoodVo list that also supplies an Int type through getType.
 */
package com.xc.mall.course.view

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * 获取商品列表的View层
 *
 * */
interface GoodTypeView : RefreshLoadView<GoodVo> {
    fun getType(): Int
}
