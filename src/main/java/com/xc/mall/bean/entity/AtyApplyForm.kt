package com.xc.mall.bean.entity

/**
 * Which fields an activity's application form asks for, and its extra fields.
 */
class AtyApplyForm(
        val cellphone: Boolean = false,
        val userName: Boolean = false,
        val idcard: Boolean = false,
        val wxChatNo: Boolean = false,
        val company: Boolean = false,
        val brand: Boolean = false,
        val jobTitle: Boolean = false,
        val gender: Boolean = false,
        val homeCity: Boolean = false,
        val receivingAddress: Boolean = false,
        val feature: List<AtyFormFeature>? = null)
