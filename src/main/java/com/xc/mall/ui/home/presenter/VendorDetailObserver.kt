package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.VendorVo
import com.xc.mall.data.response.ToastObserver

/**
 * On success the base onNext runs before the view update.
 */
class VendorDetailObserver (val presenter: VendorHomePresenter, val vendorId: Long) : ToastObserver<VendorVo>() {

    override fun onNext(t: VendorVo) {
      super.onNext(t)
      presenter.view.showVendor(t)
    }

    /**
     * On error this shows a VendorVo built from the requested id and a fixed name.
     */
    override fun onError(e: Throwable) {
      presenter.view.showVendor(VendorVo(vendorId, "示例商城"))
    }
  }
