/*
 * Binds one navigation cell by setting its name and loading its icon into the logo view.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.HomeNav
import com.xc.xclib.photo.PhotoLoader

internal class HomeNavBinder(private val adapter: HomeFindNavAdapter) : (BaseViewHolder, HomeNav) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: HomeNav) {
        bindNav(helper, item)
    }

    private fun bindNav(helper: BaseViewHolder, item: HomeNav) {
        helper.setText(R.id.tv, item.navName)
        // Unlike the other loaders here, this call passes no extra numeric argument.
        PhotoLoader.load(adapter.context, helper.getView(R.id.ivLogo), item.navIco)
    }
}
