/*
 * Loads pages of goods for the view's goods group and selected tag. Whether more pages follow is
 * decided from the unfiltered size that its observer stores in realSize.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.bean.entity.VendorTagVo
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.home.view.HomeSettingView as VendorGoodView

class VendorGoodPresenter(val view: VendorGoodView) : RefreshLoadPresenter() {
  internal var realSize = 0

  override fun loadData() {
    var tag: Long? = view.currentId
    val empty = VendorTagVo.EMPTY
    // A tag equal to VendorTagVo.EMPTY is sent as null instead.
    if (tag == empty) tag = null

    val observable = GoodService
        .getService()
        .getVendorGoods(view.goodsGroupId,
            tag,
            getPageIndex(),
            getPageSize())
        .compose(ObjectDtoTransformer())

    val observer = VendorGoodObserver(this)
    observable.subscribe(observer)
    addDisposable(observer)
  }

  override fun hasMore(list: List<*>?): Boolean {
    // The list argument is ignored. A last page with 10 or more raw goods means more follow, even
    // if some were filtered out (for example, 10 with 4 dropped); a page of 9 means the end.
    return realSize >= 10
  }


}
