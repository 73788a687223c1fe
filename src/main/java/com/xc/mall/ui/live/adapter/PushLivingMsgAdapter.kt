/*
 * Binds each LivingComment to the left-aligned course message row with name, text and a round
 * avatar, keeping the time and delete views hidden.
 */
package com.xc.mall.ui.live.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.LivingComment
import com.xc.xclib.photo.PhotoLoader

/**
 * The live's messages on the host's push screen, newest first; the host's own messages are named
 * as the host's.
 */
class PushLivingMsgAdapter(list: MutableList<LivingComment>) :
    BaseQuickAdapter<LivingComment, BaseViewHolder>(R.layout.item_course_living_left, list) {

    /**
     * Messages whose uid equals this get the 主播 prefix; it stays 0 until setHostUid is called.
     */
    private var hostUid = 0L

    fun setHostUid(hostUid: Long) {
        this.hostUid = hostUid
    }

    override fun convert(helper: BaseViewHolder, item: LivingComment) {
        helper.setText(R.id.tvName, if (item.uid == hostUid) "主播 ${item.nickname ?: ""}" else item.nickname)
            .setText(R.id.tvContent, item.content)
            .setGone(R.id.tvTime, false)
            .setGone(R.id.ivDel, false)
        PhotoLoader.load(mContext, helper.getView<ImageView>(R.id.ivAvatar), item.avatar, isCircle = true)
    }
}
