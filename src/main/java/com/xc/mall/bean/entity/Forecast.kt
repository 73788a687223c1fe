package com.xc.mall.bean.entity

/**
 * A coming sale: its theme, when it starts (text and ms) and its link.
 */
class Forecast(
        val themeName: String? = null,
        val themeDesc: String? = null,
        val forecastTimeDesc: String? = null,
        val forecastTimeMills: Long? = null,
        val hrefUrl: String? = null)
