package com.xc.mall.bean.entity

/**
 * Where the user may upload a new avatar; an empty folder means the upload is refused.
 */
class AvatarToken(val trustUploadFolder: String = "")
