package com.xc.mall.bean.custome

/**
 * One of the host's push controls and whether it is on.
 */
class LivingOperateVo(val type: Int = TYPE_PLAY, var txt: String = "", var active: Boolean = false) {
    companion object {
        const val TYPE_CAMARA = 1
        const val TYPE_BEAUTY = 2
        const val TYPE_MUTE = 3
        const val TYPE_PLAY = 4
    }
}
