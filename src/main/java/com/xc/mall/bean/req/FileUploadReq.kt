package com.xc.mall.bean.req

import java.io.Serializable

/**
 * One uploaded homework file: its url, type (file extension), size in bytes and upload time.
 */
class FileUploadReq(
        var name: String? = null,
        var url: String? = null,
        var type: String? = null,
        var size: Long = 0,
        var uploadTime: Long = 0) : Serializable
