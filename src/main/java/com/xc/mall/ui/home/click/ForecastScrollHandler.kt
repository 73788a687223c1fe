/*
 * Called on each countdown tick with the dot row and the forecast list. Every eighth tick, and
 * only when there is more than one dot, it scrolls the list forward by one item. On every tick it
 * rewrites the countdown text of each visible row, using the owner's layout manager and forecasts
 * list.
 */
package com.xc.mall.ui.home.click

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.TimeUtil
import app.ui.common.combine
import com.xc.mall.R

class ForecastScrollHandler(
    private val owner: HomeFindFragment,
    private val forecastTime: Long
) : (LinearLayout, RecyclerView) -> Unit {

    override fun invoke(llDots: LinearLayout, rcvForecast: RecyclerView) {
        val dotCount = llDots.childCount
        if (dotCount > 1) {
            // 每8次计时的最后一次滚动到下一项
            if ((forecastTime % 8).toInt() == 7) {
                val curPos = owner.forecastLayoutManager?.findFirstCompletelyVisibleItemPosition()
                if (curPos != null && owner.forecasts.isNotEmpty()) {
                    // The target wraps to the start: with 5 forecasts and item 4 fully visible,
                    // the next position is 0.
                    val nextPos = (curPos + 1) % owner.forecasts.size
                    rcvForecast.smoothScrollToPosition(nextPos)
                }
            }
        }
        val startPos = owner.forecastLayoutManager?.findFirstVisibleItemPosition()
        val endPos = owner.forecastLayoutManager?.findLastVisibleItemPosition()
        combine(startPos, endPos) { startPosition, endPosition ->
            val count = endPosition - startPosition
            if (count >= 0) {
                // Children are indexed from 0 among the visible views, while forecasts are indexed
                // from startPosition, so child i shows forecast startPosition + i.
                for (i in 0..count) {
                    owner.forecastLayoutManager?.getChildAt(i)?.also { view ->
                        var index = startPosition + i
                        if (index < owner.forecasts.size) {
                            view.findViewById<TextView>(
                                R.id.tvCount
                            )?.text = TimeUtil.formatCountdown(
                                owner.forecasts[index].forecastTimeMills
                            )
                        }
                    }
                }
            }
        }
    }
}
