/*
 * Hands the loaded banner list to the vendor home view; on error showVendorBanners receives null
 * in place of a list.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.data.response.ToastObserver

class VendorBannerObserver(val presenter: VendorHomePresenter) : ToastObserver<List<BannerVo>>() {
    override fun onNext(t: List<BannerVo>) = onBannersLoaded(t)

    fun onBannersLoaded(t: List<BannerVo>) {
      presenter.view.showVendorBanners(t)
    }

    override fun onError(e: Throwable) {
      presenter.view.showVendorBanners(null)
    }
  }
