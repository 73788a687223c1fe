package com.xc.mall.ui.live.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.LivingComment
import com.xc.xclib.photo.PhotoLoader
import user.session.UserSession

/**
 * The new live room's messages by their commentType: 1 text, 2 a picture, 3 a coupon, 4 a red
 * envelope, 5 a questionnaire, 6 a showcase good, 9 a voice clip (marked until listened to). The
 * host's messages are named as the host's; admins and the sender may delete a message.
 */
class LivingMsgAdapter(list: MutableList<LivingComment>) :
    BaseQuickAdapter<LivingComment, BaseViewHolder>(R.layout.item_living_msg, list) {

    var hostUid = 0L
    var isAdmin = false
    /** The ids of the voice messages listened to. */
    val listened = HashSet<Long>()

    override fun convert(helper: BaseViewHolder, item: LivingComment) {
        helper.setText(R.id.tvName, if (item.uid == hostUid) "主播 ${item.nickname ?: ""}" else item.nickname)
            .setText(R.id.tvContent, when (item.commentType) {
                2 -> ""
                3 -> "[优惠券] 点击领取"
                4 -> "[红包] 点击领取"
                5 -> "[问卷] 点击填写"
                6 -> "[橱窗商品] 点击查看"
                9 -> if (item.id in listened) "[语音] 点击播放" else "[语音] 点击播放 (未听)"
                else -> item.content
            })
            .setGone(R.id.tvContent, item.commentType != 2)
            .setGone(R.id.ivImage, item.commentType == 2)
            .setGone(R.id.ivDel, isAdmin || item.uid == UserSession.user?.uid)
            .addOnClickListener(R.id.ivDel)
            .addOnClickListener(R.id.ivAvatar)
        if (item.commentType == 2) PhotoLoader.load(mContext, helper.getView<ImageView>(R.id.ivImage), item.content)
        PhotoLoader.load(mContext, helper.getView<ImageView>(R.id.ivAvatar), item.avatar, isCircle = true)
    }
}
