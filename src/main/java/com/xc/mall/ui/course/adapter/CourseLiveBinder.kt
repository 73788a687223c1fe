/*
 * Binds a live session row with its name, its start time and an icon that depends on purchase and
 * live state.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.util.AppUtils

class CourseLiveBinder(val adapter: CourseLiveAdapter) : (BaseViewHolder, CourseLive) -> BaseViewHolder {
    override fun invoke(helper: BaseViewHolder, item: CourseLive): BaseViewHolder {
        // When the adapter has no course status, the current good's isListen from the media
        // manager is used instead. Only a value of 1 unlocks the row.
        val hasBuy = adapter.courseStatus ?: MediaManager.instance.currentGood?.isListen
        return helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvTime, "时间：${item.startTime}")
                .setImageResource(R.id.ivStatus, if (hasBuy == 1) {
                    // Live status 0 gets the playing icon, and any other status gets the normal
                    // icon.
                    when (AppUtils.getLiveStatus(item)) {
                        0 -> R.mipmap.ic_video_status_playing
                        else -> R.mipmap.ic_video_status_normal
                    }
                } else R.mipmap.ic_audio_status_locked)

    }
}
