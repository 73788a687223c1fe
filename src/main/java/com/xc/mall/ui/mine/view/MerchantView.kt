/*
 * The merchant screen contract: it shows a possibly null QR bitmap, a share image for payment and
 * merchant details, and has a loading switch; each default method forwards to one of these.
 */
package com.xc.mall.ui.mine.view

import android.graphics.Bitmap
import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.share.ShareImage
import com.xc.mall.ui.base.view.LoadingView

interface MerchantView : LoadingView{
    fun showQrCode(bitmap: Bitmap?)
    fun showPayInfo(image: ShareImage)
    fun showMerchantInfo(merchant: MerchantVo)
    fun setLoading(loading: Boolean)

    fun showQrBitmap(bitmap: Bitmap?) = showQrCode(bitmap)
    fun showShareImage(image: ShareImage) = showPayInfo(image)
    fun showMerchant(merchant: MerchantVo) = showMerchantInfo(merchant)
    fun showInviteState(saved: Boolean) = setLoading(saved)
}
