/*
 * Opens VipRightDetailActivity with the tapped right's id and buy status. Taps are ignored until
 * activity.vipGood has been set.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.ui.course.activity.VipRightDetailActivity

class MyVipRightItemClickListener(private val activity: MyVipActivity): BaseQuickAdapter.OnItemClickListener {
    
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if(activity.vipGood == null) {
            return
        }
        // position indexes activity.vipItems, so the adapter must show that same list.
        activity.vipItems[position].let {
            VipRightDetailActivity.start(activity, it.id, it.buyStatus)
        }
    }
}
