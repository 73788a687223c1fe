/*
 * Hands the fetched good and the stored media id to the view; errors fall to ToastObserver's own
 * handling.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.ToastObserver

class NewGoodObserver(val presenter: VendorHomePresenter, val mediaId: String) : ToastObserver<NewGood>() {
    override fun onNext(t: NewGood) = presenter.view.showVendorGood(t, mediaId)
  }
