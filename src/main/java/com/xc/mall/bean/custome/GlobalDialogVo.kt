package com.xc.mall.bean.custome

/**
 * A promotion dialog saved after a purchase and shown once by the page whose targetType is myType.
 */
class GlobalDialogVo(
        var show: Boolean = false,
        var picUrl: String = "",
        url: String = "",
        var myType: Int = 0) {
    var hrefUrl: String = url
}
