/*
 * Mutable share payload whose defaults fill the title, description, home link and image link;
 * thumbnail stays null until set.
 */
package com.xc.mall.share

import android.graphics.Bitmap
import com.xc.mall.util.homeUrl

/**
 * A scene of 1 sends to a chat in ShareWebpageAction; the default 0 goes to the timeline.
 */
class ShareEntity(
        var title: String = "示例商城",
        var desc: String = "2019年想要弯道超车？示例商城给你答案",
        var url: String = homeUrl(),
        var bitmapUrl: String = "https://img.mall.example/mall/upload/20190524/142720_86_96wv.png",
        var thumbnail: Bitmap? = null,
        var scene: Int = 0,
        var isEnabled: Boolean = false
)
