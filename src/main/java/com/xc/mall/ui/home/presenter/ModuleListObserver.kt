/*
 * Hands the loaded module list to the vendor home view. On error the view gets null instead of a
 * list, so showVendorModules must treat null as the failure case.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.data.response.ToastObserver

class ModuleListObserver (val presenter: VendorHomePresenter) : ToastObserver<List<ModuleVo>>() {
    override fun onNext(t: List<ModuleVo>) = onModulesLoaded(t)

    fun onModulesLoaded(t: List<ModuleVo>) {
      presenter.view.showVendorModules(t)
    }

    override fun onError(e: Throwable) {
      presenter.view.showVendorModules(null)
    }
  }
