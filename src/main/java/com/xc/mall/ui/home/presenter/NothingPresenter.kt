/*
 * A presenter whose load makes no request and only shows the view's empty state.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.home.view.NothingView

class NothingPresenter(val view: NothingView) : RefreshLoadPresenter() {
  override fun loadData() {
    view.showEmpty()
  }
}
