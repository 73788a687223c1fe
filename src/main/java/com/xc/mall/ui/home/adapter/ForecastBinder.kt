/*
 * Fills one forecast row with theme name, description, start time and a countdown built from the
 * forecast's millisecond time, returning the holder for chaining.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.Forecast
import app.ui.common.TimeUtil

object ForecastBinder : (BaseViewHolder, Forecast) -> BaseViewHolder {
    override fun invoke(helper: BaseViewHolder, item: Forecast): BaseViewHolder {
        //单个预告数据绑定
        return helper.setText(R.id.tvTitle, item.themeName)
                .setText(R.id.tvDesc, item.themeDesc)
                .setText(R.id.tvTime, item.forecastTimeDesc + "开抢")
                .setText(R.id.tvCount, TimeUtil.formatCountdown(item.forecastTimeMills))
    }
}
