/*
 * Describes a link to share, with defaults for a generic mall share, and builds preset titles,
 * descriptions, urls and images for two invitation cases.
 */
package com.xc.mall.share

import android.graphics.Bitmap
import com.xc.mall.util.CommonParams
import user.session.UserSession

class ShareLinkEntity(
        var title: String = "示例知识付费商城",
        var desc: String = "2019年想要弯道超车？示例知识商城给你答案",
        var url: String = CommonParams.defaultUrl(),
        var bitmapUrl: String = DEFAULT_PIC,
        var bmp: Bitmap? = null,
        var type: Int = 0,
        var downloadLoc: Boolean = true
) {
    companion object {
        val DEFAULT_PIC = "https://img.shop.example/upload/20190524/142720_86_96wv.png"
        /**
         * These selectors are var, so getEntity compares against whatever values they hold when it
         * is called.
         */
        var TYPE_PLAT_OPEN = 1
        var TYPE_PLAT_INVITATION = 2

        /**
         * The argument only picks the preset, and the returned entity keeps type 0. Any other
         * value gives an entity with all defaults.
         */
        fun getEntity(type: Int): ShareLinkEntity {
            return when {
                // The description uses the logged-in user's name, or a fixed fallback when there
                // is no user.
                type == TYPE_PLAT_OPEN ->//平台开通邀请
                    ShareLinkEntity("示例知识商城平台VIP会员，尊享八大权益",
                            "${UserSession.user?.name ?: "示例"}邀请你加入示例平台会员，畅享学习", CommonParams.openUrl(), "https://img.shop.example/upload/20190722/170109_80_uz1v.png")
                type == TYPE_PLAT_INVITATION ->//分享给好友邀请
                    ShareLinkEntity("送你3天免费VIP，名额有限，快领取~", "尊贵会员0元享，全场听书，电子书，限时免费",
                            CommonParams.inviteUrl(), "https://img.shop.example/upload/20190717/162928_37_ze6l.png")
                else ->
                    ShareLinkEntity()
            }
        }
    }
}
