/*
 * Tab entry that carries only a title; both icon getters return 0.
 */
package com.xc.mall.ui.course.activity

class TabItem(private val title: String): com.flyco.tablayout.listener.CustomTabEntity {

  override fun getTabTitle(): String {
    return title
  }

  override fun getTabSelectedIcon(): Int {
    return 0
  }

  override fun getTabUnselectedIcon(): Int {
    return 0
  }

}
