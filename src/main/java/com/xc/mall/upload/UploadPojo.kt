package com.xc.mall.upload

/** What an upload gives back: the stored file's type id (0 while not stored) and its address. */
open class UploadPojo {
    open val fileId: Long get() = 0
    open val url: String? get() = null
}
