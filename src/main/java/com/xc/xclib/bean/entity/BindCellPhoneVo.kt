package com.xc.xclib.bean.entity

/**
 * The answer to binding a phone: errno null or 0 is success (106: the phone is taken).
 */
class BindCellPhoneVo(
        val errno: Int? = null,
        val errmsg: String? = null,
        val cellphone: String? = null)
