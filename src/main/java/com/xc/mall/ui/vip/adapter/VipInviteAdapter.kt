/*
 * Binds each row of invited friends. The nickname and createdAt go to the text views as given, and
 * the avatar is loaded through PhotoLoader.
 */
package com.xc.mall.ui.vip.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.ExperienceReferVipVo
import com.xc.xclib.photo.PhotoLoader

/**
 * The friends who took the invitation to try the VIP membership.
 */
class VipInviteAdapter(data: List<ExperienceReferVipVo>) : BaseQuickAdapter<ExperienceReferVipVo, BaseViewHolder>(R.layout.item_vip_invite, data) {

    override fun convert(helper: BaseViewHolder, item: ExperienceReferVipVo) {
        // createdAt is shown exactly as received, and no date formatting happens here.
        helper.setText(R.id.tvName, item.nickname)
                .setText(R.id.tvTime, item.createdAt)
        PhotoLoader.load(mContext, helper.getView(R.id.ivAvatar), item.avatar)
    }
}
