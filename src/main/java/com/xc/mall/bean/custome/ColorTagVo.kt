package com.xc.mall.bean.custome

/**
 * A rounded coloured tag drawn in front of a text: its words and colours, corner radius and
 * margins (dp), text size (sp) and its height relative to the line.
 */
class ColorTagVo(
        val tag: String = "",
        val bgColor: Int = 0,
        val textColor: Int = 0,
        val radius: Int = 0,
        val leftMargin: Int = 0,
        val rightMargin: Int = 0,
        val textSize: Int = 0,
        val heightRatio: Float = 1f)
