package com.xc.mall.bean.entity

/**
 * A divider line: colour, height in dp (height) and margins in px.
 */
class LineVo(
        val color: Int = 0,
        height: Int = 1,
        val mLeft: Int = 0,
        val mtop: Int = 0,
        val mRight: Int = 0,
        val mBottom: Int = 0) {
    val dp: Int = height
}
