package com.xc.mall.course.click

import com.xc.mall.bean.entity.NewGood

/**
 * A tab of the goods page that shows the good again when it is reloaded.
 */
interface ISetGood {
    fun setNewGood(good: NewGood?)
}
