package com.xc.mall.bean.custome

/**
 * The picture orientation of a live room, as its proportionType code.
 */
enum class LiveOrientation(val orientation: Int, val str: String) {
    HORIZONTAL(1, "横屏"),
    VERTICAL(2, "竖屏");

    override fun toString() = str

    companion object {
        @get:JvmName("orientations")
        val list: List<LiveOrientation> = values().toList()

        fun getList(): List<LiveOrientation> = list
    }
}
