package com.xc.xclib.bean.entity

import java.io.Serializable

/**
 * 商户配置文件
 * {"dbpChannelIcon":"xxx.png"}
 * 当然这里也钩子挂载一些其它功能信息
 */
class MerchantConfig(
        val mid: Long = 0,
        val dbpChannel: String = "",
        val dbpChannelDesc: String = "",
        var dbpChannelIcon: String? = null,
        var isOpenReward: Boolean = false) : Serializable {
}
