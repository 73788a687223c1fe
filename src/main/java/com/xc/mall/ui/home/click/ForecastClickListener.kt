package com.xc.mall.ui.home.click

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.xc.mall.bean.entity.Forecast
import com.xc.mall.util.UrlRouter

class ForecastClickListener(private val fragment: HomeFindFragment):OnItemClickListener {
    override fun onItemClick(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // There is no bounds check, so position must index forecasts and each item must be a
        // Forecast.
        UrlRouter.routeUrl(fragment.context, fragment.forecasts[position].hrefUrl)
    }
}
