/*
 * Routes a tap on a task row by that row's type: invite-VIP opens InviteFriendActivity,
 * invite-user reuses the title's right-button action, and consume opens home with 0.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.bean.custome.IntegralTaskVo
import com.xc.mall.util.UrlRouter

class MyIntegralItemClickListener(private val activity: MyIntegralActivity): BaseQuickAdapter.OnItemClickListener {
    
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position indexes activity.data directly, so the adapter must show that same list, and
        // any other type does nothing.
        when(activity.data[position].type) {
            IntegralTaskVo.TYPE_INVITE_VIP -> {
                InviteFriendActivity.start(activity)
            }
            IntegralTaskVo.TYPE_INVITE_USER -> {
                activity.titleRightClick(view)
            }
            IntegralTaskVo.TYPE_CONSUME -> {
                UrlRouter.openHome(activity, 0)
            }
        }
    }
}
