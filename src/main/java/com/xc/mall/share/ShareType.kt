/*
 * Maps numeric share codes to fixed share options, each with an icon, a label, a code and a
 * downloadLoc flag; createList builds them in argument order.
 */
package com.xc.mall.share

import com.xc.mall.R

/**
 * 1.微信好友
 * 2.微信朋友圈
 * 6.生成海报
 * 7.保存本地
 */
class ShareType private constructor(val logo: Int, val name: String, val type: Int, val downloadLoc: Boolean = false) {

    companion object {
        fun create(type: Int): ShareType {
            // Unlisted codes, such as 3, yield the copy-link entry with type 0 rather than the
            // given code.
            return when (type) {
                1 -> ShareType(R.mipmap.ic_share_wx_session, "微信好友", type, true)
                2 -> ShareType(R.mipmap.ic_share_wx_timeline, "朋友圈", type, true)
                6 -> ShareType(R.mipmap.ic_share_share_poster, "生成海报", type, false)
                7 -> ShareType(R.mipmap.ic_share_save_img, "保存相册", type, true)
                else -> ShareType(R.mipmap.ic_share_copy_link, "复制链接", 0, false)
            }
        }


        fun createList(vararg types: Int): List<ShareType> {
            return types.map {
                create(it)
            }
        }
    }

}
