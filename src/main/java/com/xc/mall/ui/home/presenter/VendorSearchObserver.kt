/*
 * The default search word from the server is saved to the app's preferences, then shown by the
 * view as its search hint.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.SearchDefault
import com.xc.mall.data.response.BaseObserver
import com.xc.mall.util.AppPrefs

class VendorSearchObserver(val presenter: VendorHomePresenter) : BaseObserver<SearchDefault>() {
    override fun onNext(t: SearchDefault) {
      AppPrefs.saveSearchDefault(t.searchDefault)
      presenter.view.onSearchDefault(t.searchDefault)
    }
  }
