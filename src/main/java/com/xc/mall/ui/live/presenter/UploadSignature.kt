package com.xc.mall.ui.live.presenter

import android.util.Base64

/** The cloud upload's signature: when it was made (seconds) and until when it holds. */
internal class UploadSignature(private val seconds: Long) {
    fun create(): String =
        Base64.encodeToString("currentTimeStamp=$seconds&expireTime=${seconds + 24 * 3600}".toByteArray(), Base64.NO_WRAP)
}
