/*
 * Builds the write-off code dialog once and fills its text fields on each show. The QR code image
 * is set apart through setBitmap, so it can be set before or after show. Long-pressing the card
 * hands the card view to onSave.
 */
package com.xc.mall.ui.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.common.CommonDialog
import com.xc.mall.R

/**
 * 实物订单的核销码：订单号、商品、时间、电话、地址与二维码。长按卡片把卡片视图交给保存回调。
 */
class OrderRealCodeDialog(context: Context, private val onSave: (View) -> Unit) {
    private val dialog = CommonDialog(R.layout.dialog_order_real_code, widthRatio = 0.9f).createDialog(context)

    init {
        val card = dialog.findViewById<View>(R.id.mCard)!!
        // Returning true consumes the long press.
        card.setOnLongClickListener {
            onSave(card)
            true
        }
        dialog.findViewById<View>(R.id.ivCancel)!!.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Null values show as empty text. Each field keeps its value until the next show.
     */
    fun show(orderSn: String?, title: String?, time: String?, phone: String?, address: String?) {
        dialog.findViewById<TextView>(R.id.tvOrderSn)!!.text = orderSn
        dialog.findViewById<TextView>(R.id.tvTitle)!!.text = title
        dialog.findViewById<TextView>(R.id.tvTime)!!.text = time
        dialog.findViewById<TextView>(R.id.tvPhone)!!.text = phone
        dialog.findViewById<TextView>(R.id.tvAddress)!!.text = address
        dialog.show()
    }

    fun setBitmap(bitmap: Bitmap?) {
        dialog.findViewById<ImageView>(R.id.ivQrCode)!!.setImageBitmap(bitmap)
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun dismiss() = dialog.dismiss()
}
