/*
 * Builds the mall's web page addresses, and adds the logged-in user's uid as a ref parameter to
 * some of them.
 */
package com.xc.mall.util

import com.xc.xclib.UserManager

// 首页
fun homeUrl() = "https://shop.example/home?${refQuery()}"

// 商家列表
fun vendorListUrl(vid: Long) = "https://shop.example/VendorInfoList?vid=$vid&btn=false"

fun equityDetailUrl(id: Long) = "https://shop.example/equityDetail?id=$id"

/**
 * Empty when no user is logged in, otherwise ref= plus the uid; with uid 42, homeUrl gives
 * home?ref=42.
 */
fun refQuery() = if (UserManager.instance.getUser() == null) "" else "ref=${UserManager.instance.getUser()?.uid}"

// 切换场次
fun chooseActivityUrl(orderSn: String, pid: Long) = "https://shop.example/chooseActivity?share=1&orderSn=$orderSn&pid=$pid&${refQuery()}"

// 商品详情
fun goodsDetailUrl(goodsId: Long) = "https://shop.example/goodsDetail?goodsId=$goodsId&${refQuery()}"

// 我要开店
fun dredgeUrl(ref: Long? = UserManager.instance.getUser()?.uid) = "https://shop.example/dredge?ref=$ref&isVIP=${UserManager.instance.getUser()?.isVIP}"

/**
 * Type 1 picks the goods list and type 2 the convention list; any other value, such as 0, falls
 * back to home.
 */
fun wgUrl(type: Int) = "https://shop.example/" + when (type) {
    1 -> "wgGoodsList"
    2 -> "wgConventionList"
    else -> "home"
}

// 线上展会
fun onlineShowUrl(id: Long, productId: Long, goodsId: Long) = "https://shop.example/onlineShow?productId=$productId&id=$id&goodsId=$goodsId"

// 隐私协议

fun privacyUrl() = "https://shop.example/privacy.html"

// 用户协议

fun agreementUrl() = "https://shop.example/agreement.html"

fun ecologyUrl() = "https://shop.example/wgEcology"
