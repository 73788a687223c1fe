package com.xc.mall.ui.home.click

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.xc.mall.bean.entity.HomeNav
import com.xc.mall.util.UrlRouter

class HomeNavClickListener(private val fragment: HomeFindFragment): OnItemClickListener {
    override fun onItemClick(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // There is no bounds check, so position must index navList, and every item there must
        // be a HomeNav.
        UrlRouter.routeUrl(
            fragment.context,
            fragment.navList[position].hrefUrl,
            fragment.navList[position].navName
        )
    }
}
