/*
 * Callbacks that draw the discovery screen: paged HomeFindEntity items plus banners, the forecast
 * count, forecasts, modules, navigation, the default search text, the end of a refresh and load
 * errors.
 */
package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.bean.entity.Forecast
import com.xc.mall.bean.entity.HomeNavListVo
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.ui.base.view.PagedDataView
import com.xc.mall.ui.home.adapter.HomeFindEntity

interface HomeFindView : PagedDataView<HomeFindEntity> {

    fun showBanners(banners: List<BannerVo>)

    fun showCount(count: Long)

    fun showEmpty3()

    fun showForecasts(forecasts: List<Forecast>)

    /**
     * This is the only nullable section here, so implementations must handle a null module list.
     */
    fun showModules(modules: List<ModuleVo>?)

    fun showNav(nav: HomeNavListVo)

    fun showSettingDefault(settingDefault: String)

    fun finishRefresh()

    fun showLoadError()
}
