package com.xc.mall.bean.entity

/**
 * The home page's navigation buttons.
 */
class HomeNavListVo(val thirdList: List<HomeNav>? = null)
