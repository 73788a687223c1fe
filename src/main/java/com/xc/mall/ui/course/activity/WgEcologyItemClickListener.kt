/*
 * Opens the goods detail page for the tapped item, found by its position in the activity's items
 * list. A position past the end of the list throws.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.util.UrlRouter

internal class WgEcologyItemClickListener(val activity: WgEcologyActivity):
    BaseQuickAdapter.OnItemClickListener  {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        UrlRouter.openGoodsDetail(activity, activity.items[position].id)
    }
}
