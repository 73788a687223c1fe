/*
 * Saves the server's default search keyword in AppPrefs before showing it on the find view, so the
 * stored and shown values match.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.SearchDefault
import com.xc.mall.data.response.BaseObserver
import com.xc.mall.util.AppPrefs

class HomeSearchDefaultObserver(private val presenter: HomeFindPresenter) : BaseObserver<SearchDefault>() {

    override fun onNext(t: SearchDefault) {
        val key = t.searchDefault
        AppPrefs.saveSearchDefault(key)
        presenter.view.showSettingDefault(key)
    }
}
