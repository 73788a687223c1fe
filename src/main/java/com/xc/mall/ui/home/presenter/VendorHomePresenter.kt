/*
 * Loads the parts of the vendor home page: vendor detail, tags, banners, modules, navigation,
 * default search, notice count and good info. Each part comes through its own request and an
 * observer that writes the result into the view. Every observer is registered with addDisposable,
 * and no request here depends on another's result. The load* methods are one-argument entry points
 * that either forward to the getters or run the request themselves.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.CommonService
import com.xc.mall.api.GoodService
import com.xc.mall.api.HomeService
import com.xc.mall.api.UserApiProvider
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPlayPresenter
import com.xc.mall.ui.home.view.HomeVendorView as VendorHomeView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import user.session.UserSession

class VendorHomePresenter(val view: VendorHomeView) : XCPlayPresenter() {
  override fun countProgress() {
    view.updatePlayProgress()
  }

  fun getModuleVoList(id: Long) {
    val moduleVoList = HomeService.instance
        .getMainModule(id)
        .compose(ObjectDtoTransformer())
    val moduleListObserver = ModuleListObserver(this)
    moduleVoList.subscribe(moduleListObserver)
    addDisposable(moduleListObserver)
  }

  fun getVendorDetail(id: Long) {
    val observable = HomeService.instance
        .getVendorDetail(id)
        .compose(ObjectDtoTransformer())
    // The id goes to the observer, so a failed request can still show a placeholder vendor with
    // this id.
    val observer = VendorDetailObserver(this, id)
    observable.subscribe(observer)
    addDisposable(observer)
  }

  fun getVendorTagList(id: Long) {
    val observable = HomeService.instance
        .getVendorTabTagList(id)
        .compose(ObjectDtoTransformer())
    val observer = VendorTagObserver(this)
    observable.subscribe(observer)
    addDisposable(observer)
  }

  fun getUserNoticeCount() {
    val token = UserSession.instance.token
    // token?.token is null when no session token exists, so both a missing token and a blank one
    // skip the request and leave the count unshown.
    if (token?.token.isNullOrBlank()) return

    val countProgressSub = UserApiProvider.getService().getNoticeCount().compose(ObjectDtoTransformer())
    val observer = CountProgressObserver(this)
    countProgressSub.subscribe(observer)
    addDisposable(observer)
  }

  fun getBannerList(id: Long) {
    val bannerVoList = HomeService.instance.getBannerList(id).compose(ObjectDtoTransformer())
    val bannerObserver = VendorBannerObserver(this)
    bannerVoList.subscribe(bannerObserver)
    addDisposable(bannerObserver)
  }





  fun getGoodInfoAndPlay(goodId: Long, mediaId: String) {
    // The wait indicator is shown before the request. mediaId is passed to NewGoodObserver, which
    // hands it to showVendorGood together with the good.
    view.showWait()
    val observable = GoodService.getService().getGoodInfo(goodId).compose(ObjectDtoTransformer())
    val observer = NewGoodObserver(this, mediaId)
    observable.subscribe(observer)
    addDisposable(observer)
  }

  /**
   * These wrappers share one signature taking a Long; here the id is passed on unchanged.
   */
  fun loadVendor(id: Long) = getVendorDetail(id)

  fun loadTagList(id: Long) = getVendorTagList(id)

  fun loadBanners(id: Long) = getBannerList(id)

  fun loadModules(id: Long) = getModuleVoList(id)

  /**
   * The id is unused because the notice count request takes no id.
   */
  fun loadNoticeCount(id: Long) = getUserNoticeCount()

  /**
   * The navigation has no vendor id to filter by: the vendor page shows the shop's navigation.
   */
  fun loadNavs(id: Long) {
    val observable = HomeService.instance.getNavList().compose(ObjectDtoTransformer())
    val observer = VendorNavObserver(this)
    observable.subscribe(observer)
    addDisposable(observer)
  }

  fun loadSearchDefault(id: Long) {
    // Unlike the other requests here, it is not composed with ObjectDtoTransformer and sets the io
    // and main-thread schedulers itself.
    val observable = CommonService.instance.getSearchDefault()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    val observer = VendorSearchObserver(this)
    observable.subscribe(observer)
    addDisposable(observer)
  }
}
