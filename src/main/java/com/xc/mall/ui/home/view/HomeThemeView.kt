package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.bean.entity.HomeNavListVo
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.ui.base.view.RefreshPlayView
import com.xc.mall.ui.home.adapter.HomeFindEntity

/**
 * Themed page of one scene: paged goods come through RefreshPlayView, each head section through
 * its own call.
 */
interface HomeThemeView : RefreshPlayView<HomeFindEntity> {

    fun onBannerList(banners: List<BannerVo>)

    fun onNavListVo(homeNavListVo: HomeNavListVo)

    fun onNavError()

    fun onModule(list: List<ModuleVo>?)

    fun onSearchDefault(str: String)

    fun onGoodAndPlay(newGood: NewGood, mediaId: String)

    fun refreshProgress()
}
