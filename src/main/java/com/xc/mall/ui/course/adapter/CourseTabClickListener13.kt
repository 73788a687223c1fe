/*
 * Any click is passed on to the activity as clickLoad(13). The clicked view is ignored.
 */
package com.xc.mall.ui.course.adapter

import android.view.View

// 点击后加载类型 13
internal class CourseTabClickListener13(private val activity: WgCourseActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.clickLoad(13)
    }
}
