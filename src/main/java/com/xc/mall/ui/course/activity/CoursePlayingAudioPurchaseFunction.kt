/*
 * Decides what happens when a course audio item is chosen. A good open for listening, or a free
 * item, plays at once. Otherwise, login state and the good's errorType pick between VIP pages,
 * creating a course order, going back to login, or a toast. The activity is reached through the
 * owning item listener.
 */
package com.xc.mall.ui.course.activity

import user.session.UserSession
import app.ui.common.XCToast as ToastUtil
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.ui.mine.activity.MyVipActivity

internal class CoursePlayingAudioPurchaseFunction(val owner: CoursePlayingAudioItemClickListener):
    (com.xc.mall.bean.entity.NewGood, com.xc.mall.bean.entity.CourseAudioVo) -> Unit {

    override fun invoke(good: com.xc.mall.bean.entity.NewGood, courseVo: com.xc.mall.bean.entity.CourseAudioVo) {
        val activity = owner.activity
        // Playback needs isListen equal to 1 or a free item. For example, isListen 0 with a paid
        // item falls through to the checks below.
        if (good.isListen != 1 && !courseVo.isFree) {
            val user = UserSession.instance.user
            if (user != null) {
                // errorType 1 or 5 leads to VIP purchase, 2 to ordering this course, 3 to login,
                // and 4 to a sale-status message. Any other value shows a generic error toast.
                when (good.errorType) {
                    1, 5 -> {
                        // A positive btGoodsId opens that VIP right's detail page, while zero or a
                        // negative value opens the general VIP page.
                        if (good.btGoodsId > 0) {
                            VipRightDetailActivity.start(activity, good.btGoodsId)
                        } else {
                            MyVipActivity.start(activity)
                        }
                    }
                    2 -> {
                        activity.createCourseOrder()
                    }
                    3 -> {
                        LoginActivity.start(activity)
                        // Finishing after starting login removes this player, so leaving login
                        // does not return to it.
                        activity.finish()
                    }
                    4 -> {
                        // onSaleType 2 picks the not-yet-listed message, and every other value
                        // picks the delisted one.
                        val msg = if (good.onSaleType == 2) "该商品未上架!" else "该商品已下架!"
                        ToastUtil.show(activity, msg)
                    }
                    else -> {
                        ToastUtil.show(activity, "未知错误")
                    }
                }
            } else {
                LoginActivity.start(activity)
                activity.finish()
            }
        } else {
            activity.play2Detail(courseVo.mediaId)
        }
    }
}
