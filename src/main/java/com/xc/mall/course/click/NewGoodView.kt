/*
 * View callback that receives a new-goods item, possibly null, to show.
 */
package com.xc.mall.course.click

import com.xc.mall.bean.entity.NewGood

/**
 * 新品上架
 *
 */
interface NewGoodView {
    fun showNewGood(newGood: NewGood?)
}
