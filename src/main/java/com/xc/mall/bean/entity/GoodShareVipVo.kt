/*
 * Carries share texts, a picture and two Long ids that default to 0; Serializable, so Java
 * serialization can carry it.
 */
package com.xc.mall.bean.entity

import java.io.Serializable

class GoodShareVipVo(
    var merchantVipId: Long = 0,
    var sharePic: String = "",
    var shareSubtitle: String = "",
    var shareTitle: String = "",
    var courseId: Long = 0
) : Serializable
