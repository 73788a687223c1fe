/*
 * Passes the vendor page's navigation list to the view, and hides the navigation when the request
 * fails.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.HomeNavListVo
import com.xc.mall.data.response.ToastObserver

class VendorNavObserver(val presenter: VendorHomePresenter) : ToastObserver<HomeNavListVo>() {
    override fun onNext(t: HomeNavListVo) {
      presenter.view.onNavListVo(t)
    }

    /**
     * Any failure hides the navigation.
     */
    override fun onError(e: Throwable) {
      // super.onError is not called here.
      presenter.view.hideNav()
    }
  }
