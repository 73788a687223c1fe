/*
 * Handles taps on a video course's audio list. It looks up the tapped CourseAudioVo and passes it
 * to checkCourseAccess together with the activity's good and a CoursePlayOrLoginAction bound to
 * this listener.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import app.ui.common.combine as checkCourseAccess
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.bean.entity.CourseAudioVo

internal class CoursePlayVideoItemClickListener(val activity: CoursePlayVideoActivity,
                                                val audioList: MutableList<CourseAudioVo>?):
    BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null audioList gives a null vo, and a position past the list end throws from get.
        val vo: CourseAudioVo? = audioList?.get(position)
        checkCourseAccess(activity.good, vo, CoursePlayOrLoginAction(this))
    }
}
