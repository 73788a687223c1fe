/*
 * Sets a list row's divider view from a LineVo: its color, a height converted from the item's dp
 * value using the adapter's context, and its margins. An instance serves as the (holder, item)
 * binding function.
 */
package com.xc.mall.ui.common.adapter

import android.view.View
import android.widget.FrameLayout
import app.ui.common.DensityUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.LineVo

class LineItemBinder(private val lineAdapter: LineAdapter) : ((BaseViewHolder, LineVo) -> Unit?) {
    // Returns null when the item layout has no line view.
    override fun invoke(helper: BaseViewHolder, item: LineVo): Unit? {
        return helper.getView<View>(R.id.line0)?.let { view ->
            view.setBackgroundColor(item.color)
            // The line view's parent must be a FrameLayout, or this cast throws. The margins are
            // applied as given, without the dp conversion used for the height.
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.height = DensityUtil.dipToPx(item.dp, lineAdapter.mContext)
            params.setMargins(item.mLeft, item.mtop, item.mRight, item.mBottom)
        }
    }
}
