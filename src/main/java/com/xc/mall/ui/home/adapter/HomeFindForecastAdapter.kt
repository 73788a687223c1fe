package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.Forecast

/** Coming sales of the home page, each with its countdown. */
class HomeFindForecastAdapter(list: MutableList<Forecast>) : BaseQuickAdapter<Forecast, BaseViewHolder>(R.layout.item_home_find_forecast, list) {
    override fun convert(helper: BaseViewHolder, item: Forecast) {
        ForecastBinder.invoke(helper, item)
    }
}
