package com.xc.mall.ui.course.activity

class TabSelectListener(val activity: GoodDetailActivity) : com.flyco.tablayout.a.b_2 {

  /**
   * This callback is left empty, so only b(position) switches tabs.
   */
  override fun a(position: Int) {

  }

  override fun b(position: Int) {
    activity.showTab(position)
  }

}
