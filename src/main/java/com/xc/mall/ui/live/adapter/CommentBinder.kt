/*
 * Fills one chat row from a comment: name, text, avatar, a time label and a delete icon. Time
 * labels are thinned using the adapter's shared lastShowTime, which each bind may move forward. So
 * whether a row shows its time depends on the order rows are bound, not only on its own comment.
 */
package com.xc.mall.ui.live.adapter

import android.widget.ImageView
import app.ui.common.TimeUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.LivingComment
import com.xc.xclib.photo.PhotoLoader
import kotlin.math.abs

internal class CommentBinder(private val adapter: CourseLivingChatAdapter) :
        Function2<BaseViewHolder, LivingComment, Unit> {

    override fun invoke(helper: BaseViewHolder, comment: LivingComment) {
        val time = TimeUtil.parseTime(comment.createdAt)
        // Show the time only when it is more than three minutes away from the last shown one
        val showTime = if (abs(time - adapter.lastShowTime) > (TimeUtil.getMsPerMinute() * 3)) {
            adapter.lastShowTime = time
            true
        } else {
            false
        }
        // setGone shows a view when its flag is true, so only admins see the delete icon. Clicks
        // on that icon go to the adapter's child-click listener.
        helper.setText(R.id.tvName, comment.nickname)
                .setText(R.id.tvContent, comment.content)
                .setGone(R.id.ivDel, adapter.isAdmin)
                .setText(R.id.tvTime, comment.createdAt)
                .setGone(R.id.tvTime, showTime)
                .addOnClickListener(R.id.ivDel).apply {
                    PhotoLoader.load(adapter.chatContext, getView<ImageView>(R.id.ivAvatar), comment.avatar, isCircle = true)
                }
    }

}
