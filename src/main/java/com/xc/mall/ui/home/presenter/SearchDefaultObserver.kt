/*
 * Takes the default search text returned for SearchGoodPresenter, stores it through AppPrefs and
 * then hands it to the presenter's view.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.SearchDefault
import com.xc.mall.util.AppPrefs
import com.xc.mall.data.response.BaseObserver

class SearchDefaultObserver(private val presenter: SearchGoodPresenter) :
    BaseObserver<SearchDefault>() {
    override fun onNext(t: SearchDefault) {
        val view = presenter.view
        val searchDefault: String = t.searchDefault
        AppPrefs.saveSearchDefault(searchDefault)
        view.onSearchDefault(searchDefault)
    }
}
