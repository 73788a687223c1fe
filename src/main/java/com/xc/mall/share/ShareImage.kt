/*
 * Holds a bitmap and target scene for WeChatShare.shareImage, where scene 1 means a chat.
 */
package com.xc.mall.share

import android.graphics.Bitmap

class ShareImage(val bitmap: Bitmap? = null, private var label: String?=null, val scene:Int)
