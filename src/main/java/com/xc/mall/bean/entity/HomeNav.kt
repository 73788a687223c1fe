package com.xc.mall.bean.entity

/**
 * A navigation button of the home page: its name, icon and link.
 */
class HomeNav(val navName: String? = null, val navIco: String? = null, val hrefUrl: String? = null)
