package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R

/** Guide pages of a new version; each item is a drawable id. */
class SplashVersionAdapter(data: List<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_splash_version, data) {
    override fun convert(helper: BaseViewHolder, item: Int) {
        SplashVersionBinder(this).invoke(helper, item)
    }
}
