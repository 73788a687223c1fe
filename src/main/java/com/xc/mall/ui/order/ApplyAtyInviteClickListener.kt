/*
 * Opens the invite screen with the loaded product's name, keyword, pid and image, or does nothing
 * if none is loaded.
 */
package com.xc.mall.ui.order

import android.view.View

internal class ApplyAtyInviteClickListener(private val activity: ApplyAtyManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val vo = activity.applyAtyManageVo ?: return
        InviteAtyApplyActivity.start(activity, vo.productName.orEmpty(), activity.atyKeyword, vo.pid, vo.imgUrl)
    }
}
