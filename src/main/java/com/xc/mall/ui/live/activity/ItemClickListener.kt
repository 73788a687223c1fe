package com.xc.mall.ui.live.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.bean.entity.GoodVo

/**
 * Opens the tapped live's preview; a second tap before the screen comes back opens nothing more.
 */
internal class ItemClickListener(private val activity: LivingGoodListActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val good = adapter?.getItem(position) as? GoodVo ?: return
        if (activity.hasJump) return
        activity.hasJump = true
        LivePushPreviewGoodActivity.start(activity, good.id)
    }
}
