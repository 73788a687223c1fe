package com.xc.mall.ui.vip.view

import android.graphics.Bitmap
import com.xc.mall.bean.entity.AtyPlaceOrderVo
import com.xc.mall.bean.entity.PlatVipStatusVo
import com.xc.mall.bean.entity.UserCard
import com.xc.mall.bean.entity.VipGood
import com.xc.mall.bean.entity.WxOrderVo
import com.xc.mall.ui.base.view.LoadingView
import network.api.ApiException

/**
 * 平台会员: the user's status, the goods shown (type 2) and ordered (type 3), the inviter's card,
 * the order and its payment, and the poster's QR code and saving.
 */
interface OpenVipView : LoadingView {
    fun onPlatStatusVo(status: PlatVipStatusVo)

    fun onGoodsByGoodsSn(type: Int, goodsVo: VipGood)

    fun onHeadReferInfo(userCard: UserCard)

    fun onOrderCreated(t: AtyPlaceOrderVo)

    fun onWxPayOrder(resp: WxOrderVo)

    fun onCreateQrCode(bitmap: Bitmap?)

    fun onSaveResult(result: Boolean)

    fun onApiError(e: ApiException)
}
