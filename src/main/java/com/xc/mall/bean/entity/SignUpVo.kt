package com.xc.mall.bean.entity

/**
 * A sign-up by phone number, its sms code and its area code.
 */
class SignUpVo(val phone: String = "", val code: String = "", val areaCode: Int = 86)
