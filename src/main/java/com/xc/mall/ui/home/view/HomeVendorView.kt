/*
 * Vendor page contract covering vendor details, tags, banners, modules, a chosen good, a count and
 * play progress. The last four members have empty default bodies, so an implementer overrides only
 * the ones it needs.
 */
package com.xc.mall.ui.home.view

import com.xc.mall.bean.entity.BannerVo
import com.xc.mall.bean.entity.HomeNavListVo
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.VendorTagVo
import com.xc.mall.bean.entity.VendorVo
import com.xc.mall.ui.base.view.WaitableView

interface HomeVendorView : WaitableView {

    fun showVendor(vendor: VendorVo)

    /**
     * Tags, banners and modules all accept null, so each display method must cope with a missing
     * list.
     */
    fun showTags(tagList: List<VendorTagVo>?)

    fun showVendorGood(newGood: NewGood, goodName: String)

    fun showVendorBanners(list: List<BannerVo>?)

    fun showVendorCount(count: Int)

    fun showVendorModules(moduleList: List<ModuleVo>?)

    fun updatePlayProgress()

    /** The vendor's navigation; a page without it leaves these empty. */
    fun onNavListVo(homeNavListVo: HomeNavListVo) {}

    fun hideNav() {}

    fun onSearchDefault(str: String) {}

    /**
     * Does nothing by default; the caller reports whether the list holds any data.
     */
    fun hasListData(has: Boolean) {}

}
