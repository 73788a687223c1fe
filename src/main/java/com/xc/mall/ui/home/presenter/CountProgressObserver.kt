/*
 * Passes the notice count from the request to the vendor home view; on any error the view is shown
 * a count of 0 instead.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.data.response.BaseObserver

class CountProgressObserver(val presenter: VendorHomePresenter) : BaseObserver<Int>() {
    override fun onNext(t: Int) = countProgress(t)

    fun countProgress(count: Int) {
      presenter.view.showVendorCount(count)
    }

    override fun onError(e: Throwable) {
      presenter.view.showVendorCount(0)
    }
  }
