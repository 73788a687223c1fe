/*
 * Hands the loaded tag list to the vendor home view; on error showTags receives null in place of a
 * list.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.VendorTagVo
import com.xc.mall.data.response.ToastObserver

class VendorTagObserver(val presenter: VendorHomePresenter) : ToastObserver<List<VendorTagVo>>() {
    override fun onNext(t: List<VendorTagVo>) = onTagsLoaded(t)

    fun onTagsLoaded(t: List<VendorTagVo>) {
      presenter.view.showTags(t)
    }

    override fun onError(e: Throwable) {
      presenter.view.showTags(null)
    }
  }
