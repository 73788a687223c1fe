package com.xc.mall.ui.course.activity

class TabSelectListener(val activity: GoodDetailActivity) : com.flyco.tablayout.listener.OnTabSelectListener {

  /**
   * This callback is left empty, so only onTabSelect switches tabs.
   */
  override fun onTabReselect(position: Int) {

  }

  override fun onTabSelect(position: Int) {
    activity.showTab(position)
  }

}
