/*
 * Binds one audio or video lesson row. It shows either a try label or a status icon, chosen from
 * the purchase state, the free flag and the lesson now playing. Content type 2 switches the
 * wording and icons to their video forms.
 */
package com.xc.mall.ui.course.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseAudioVo

class CourseAudioBinder(val adapter: CourseAudioAdapter) : (BaseViewHolder, CourseAudioVo) -> BaseViewHolder {

    override fun invoke(helper: BaseViewHolder, item: CourseAudioVo): BaseViewHolder {
        // A course status of 1 counts as bought.
        val isBuy = adapter.courseStatus == 1
        // The try label shows only for a free lesson in an unbought course that is not the current
        // lesson. In every other case the status icon shows instead.
        val showTry = !isBuy && item.isFree && item.mediaId != adapter.currentMediaId
        // A progress of 0 leaves the percent text empty. Any other value is truncated, so 0.456
        // shows 45%.
        return helper.setText(R.id.tvName, item.name)
                .setText(R.id.tvDuration, "时长：${item.durationDesc}")
                .setGone(R.id.tvTry, showTry)
                .setGone(R.id.ivStatus, !showTry)
                .setText(R.id.tvTry, if (adapter.contentType == 2) "试看" else "试听")
                .setImageResource(R.id.ivStatus, if (isBuy || item.isFree) {
                    // A bought course or a free lesson gets a playing icon if it is the current
                    // lesson and a normal icon otherwise. All other lessons get the locked icon.
                    if (item.mediaId == adapter.currentMediaId)
                        if (adapter.contentType == 2) R.mipmap.ic_video_status_playing else R.mipmap.ic_audio_status_listening
                    else if (adapter.contentType == 2) R.mipmap.ic_video_status_normal else R.mipmap.ic_audio_status_normal
                } else R.mipmap.ic_audio_status_locked)
                .setText(R.id.tvPercent, if (item.learningProgress == 0.0f) "" else "${(item.learningProgress * 100).toInt()}%")

    }
}
