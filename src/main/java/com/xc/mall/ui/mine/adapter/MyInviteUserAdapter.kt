/*
 * Shows ReferVipVo rows in item_invite_user, bound by InviteUserConverter. The converter gets this
 * adapter, so it can read the two public colours below.
 */
package com.xc.mall.ui.mine.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.ReferVipVo

/**
 * Rows of 我邀请的用户, bound by InviteUserConverter; VIP users are marked in yellow.
 */
class MyInviteUserAdapter(list: List<ReferVipVo>) : BaseQuickAdapter<ReferVipVo, BaseViewHolder>(R.layout.item_invite_user, list) {
    /**
     * Opaque ARGB, parsed once for each adapter rather than once for each row.
     */
    val colorYellow = Color.parseColor("#FFECC184")
    val colorWhite = Color.WHITE

    override fun convert(helper: BaseViewHolder, item: ReferVipVo) {
        InviteUserConverter(this)(helper, item)
    }
}
