package com.xc.mall.bean.entity

/**
 * An extra field of an application form (type TYPE_DATE or text) and the value filled in.
 */
class AtyFormFeature(
        val title: String? = null,
        val type: Int = 0,
        val checked: Boolean = false,
        var value: String? = null) {
    companion object {
        const val TYPE_DATE = 2
    }
}
