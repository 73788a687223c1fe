package com.xc.mall.util

/**
 * The H5 links that the share, poster and QR code screens hand out.
 */
object CommonParams {
    fun defaultUrl() = homeUrl()

    // 开通会员
    fun openUrl() = dredgeUrl()

    // 邀请好友领取会员
    fun inviteUrl() = "https://shop.example/invite?${refQuery()}"

    // 订单详情
    fun orderUrl(orderSn: String?) = "https://shop.example/orderDetail?orderSn=$orderSn"

    // 音频分享
    fun audioShareUrl(audioId: String, goodsId: Long) = "${goodsDetailUrl(goodsId)}&audioId=$audioId"

    fun getQueryParams() = refQuery()
}
