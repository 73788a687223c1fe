package com.xc.mall.ui.course.activity

import com.xc.mall.bean.entity.CourseAudioVo
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.ui.login.LoginActivity
import user.session.UserSession

/**
 * A lesson of a bought course, or a free one, plays; otherwise a guest is sent to login and a user
 * is asked to buy the course first.
 */
internal class CoursePlayOrLoginAction(private val owner: CoursePlayVideoItemClickListener) : (NewGood, CourseAudioVo) -> Unit {
    override fun invoke(good: NewGood, courseVo: CourseAudioVo) {
        val activity = owner.activity
        if (good.isListen == 1 || courseVo.isFree) {
            activity.playMediaId(courseVo.mediaId)
        } else if (UserSession.user == null) {
            LoginActivity.start(activity)
        } else {
            activity.showBuyHint()
        }
    }
}
