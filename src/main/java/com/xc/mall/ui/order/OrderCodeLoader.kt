/*
 * Runnable that asks the presenter to build a code image for the current form.
 */
package com.xc.mall.ui.order

import android.widget.ImageView
import app.ui.common.ScreenUtil
import com.xc.mall.ViewIds

internal class OrderCodeLoader(private val activity: OrderCodeActivity) : Runnable {

    override fun run() {
        // The content carries orderSn and formId, and a null form puts the text "null" in both. A
        // width of 2 or less is treated as not yet laid out, so 40% of the screen width is used
        // instead; for example, 1080 gives 432.
        activity.presenter.createBitmap("orderSn=${activity.atyFormVo?.orderSn}&formId=${activity.atyFormVo?.id}",
            if (activity.findViewById<ImageView>(ViewIds.ivCode).width <= 2) (ScreenUtil.getScreenWidth(activity) * 0.4).toInt() else activity.findViewById<ImageView>(ViewIds.ivCode).width)
    }
}
