/*
 * Decides what a tap on an audio lesson does: open playback through the fragment, or start the
 * purchase flow on the hosting activity.
 */
package com.xc.mall.course.click

import android.view.View
import com.xc.mall.bean.entity.CourseAudioVo
import com.xc.mall.bean.entity.NewGood

/** 处理音频项点击 */
internal class AudioItemClickHandler(private val owner: AudioItemClickListener, private val itemView: View) : (NewGood, CourseAudioVo) -> Unit {
    override fun invoke(good: NewGood, courseVo: CourseAudioVo) = handle(good, courseVo)

    private fun handle(good: NewGood, courseVo: CourseAudioVo) {
        // Playable when the good allows listening (isListen == 1) or the lesson is free; otherwise
        // onBuyClick runs, or nothing if parentActivity is null.
        if (good.isListen == 1 || courseVo.isFree) {
            owner.fragment.play2Detail(courseVo.mediaId, itemView)
        } else {
            owner.fragment.parentActivity?.onBuyClick()
        }
    }
}
