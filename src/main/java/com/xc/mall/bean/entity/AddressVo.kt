package com.xc.mall.bean.entity

import java.io.Serializable

/**
 * A delivery address of the user; id is null until it is saved.
 */
class AddressVo(
        var id: Long? = null,
        var name: String = "",
        var mobile: String = "",
        var province: String = "",
        var city: String = "",
        var area: String = "",
        var address: String = "",
        var isDefault: Boolean = false) : Serializable
