package com.xc.mall.ui.course.activity

class TabItem(private val title: String): com.flyco.tablayout.a.a_2 {

  /**
   * Only the title varies. The two Int members below always return 0.
   */
  override fun b(): String {
    return title
  }

  override fun a(): Int {
    return 0
  }

  override fun c(): Int {
    return 0
  }

}
