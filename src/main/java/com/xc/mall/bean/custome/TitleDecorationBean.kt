package com.xc.mall.bean.custome

/**
 * A sticky list title txt that starts at row position.
 */
class TitleDecorationBean(val position: Int = 0, val txt: String = "")
