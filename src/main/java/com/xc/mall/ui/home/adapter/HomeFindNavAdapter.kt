/*
 * Fills item_home_find_nav rows for a list of HomeNav entries, leaving the work of each row to a
 * binder.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.HomeNav

/** Navigation buttons of the home and themed pages. */
class HomeFindNavAdapter(list: MutableList<HomeNav>) : BaseQuickAdapter<HomeNav, BaseViewHolder>(R.layout.item_home_find_nav, list) {

    override fun convert(helper: BaseViewHolder, item: HomeNav) {
        // A new HomeNavBinder, given this adapter, is built for every row bound.
        HomeNavBinder(this).invoke(helper, item)
    }
}
