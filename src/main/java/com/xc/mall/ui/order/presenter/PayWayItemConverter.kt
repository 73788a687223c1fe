/*
 * Binds one payment-way row as a (BaseViewHolder, PayWayItem) -> Unit function object: writes
 * item.value into tvName and loads item.ico into ivLogo as a circular image using the adapter's
 * context.
 */
package com.xc.mall.ui.order.presenter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.PayWayItem
import com.xc.xclib.photo.PhotoLoader

class PayWayItemConverter(private val adapter: PayWayAdapter) : (BaseViewHolder, PayWayItem) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: PayWayItem) {
        helper.setText(R.id.tvName, item.value)
        val ivLogo = helper.getView<ImageView>(R.id.ivLogo)
        PhotoLoader.load(adapter.context, ivLogo, item.ico, isCircle = true)
    }
}
