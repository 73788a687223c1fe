/*
 * Runs good searches page by page for the view's keyword and fetches the default search entry.
 * Each request is handled by its own observer, which is registered with addDisposable. Search
 * requests take the page index and size from RefreshLoadPresenter.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.CommonService
import com.xc.mall.api.GoodService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.home.view.SearchGoodView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchGoodPresenter(val view: SearchGoodView) : RefreshLoadPresenter() {
  override fun loadData() {
    // A null or blank keyword makes no request at all, so the view's list stays as it was.
    if (view.keyword.isNullOrBlank()) return

    val observable = GoodService.getService()
        .searchGoods(view.keyword, getPageIndex(), getPageSize())
        .compose(ObjectDtoTransformer())

    val searchGoodObserver = SearchGoodObserver(this)
    observable.subscribe(searchGoodObserver)
    addDisposable(searchGoodObserver)
  }

  fun getDefault() {
    // Not composed with ObjectDtoTransformer, so it sets the io and main-thread schedulers itself.
    val getSearchDefault = CommonService.instance
        .getSearchDefault()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    val defaultObserver = SearchDefaultObserver(this)
    getSearchDefault.subscribe(defaultObserver)
    addDisposable(defaultObserver)
  }
}
