/*
 * Fetches one page of VIP packages for the view's package type at the base presenter's current
 * page and size, then maps the list result into LoadDataObserver.
 */
package com.xc.mall.ui.vip.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.http.function.ListResultMapper
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.vip.view.HomeVipPackageView

class HomeVipPackagePresenter(val view: HomeVipPackageView) : RefreshLoadPresenter() {
    override fun loadData() {
        addDisposable(GoodService.get().getVipPackages(view.getPackageType(), getPage(), getPageSize())
                .compose(ListResultMapper())
                .subscribeWith(LoadDataObserver(this)))
    }
}
