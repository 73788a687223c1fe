package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * An application form for an offline activity (course plan). appForm is the JSON of an
 * AtyApplyForm (which fields to ask), feature the JSON list of AtyFormFeature values; gender true
 * is female; useStatus 1 waiting for the user's confirmation, 2 confirmed (the check-in code shows).
 */
class AtyFormVo(
        var id: Long = 0,
        var orderSn: String? = null,
        var activityCoursePlanId: Long = 0,
        val productId: Long = 0,
        val goodsId: Long = 0,
        val productName: String? = null,
        val courseDesc: String? = null,
        val studyTimeDesc: String? = null,
        val img: String? = null,
        val avatar: String? = null,
        val useStatus: Int = 0,
        val useStatusDesc: String? = null,
        val appForm: String? = null,
        var feature: String? = null,
        var contactCellphone: String? = null,
        var applicantName: String? = null,
        var applicantIdcard: String? = null,
        var wechatNo: String? = null,
        var company: String? = null,
        var brand: String? = null,
        var jobTitle: String? = null,
        var gender: Boolean = false,
        var province: String? = null,
        var city: String? = null,
        var area: String? = null,
        var receivingAddress: String? = null) : Serializable
