/*
 * Uploads the chosen photos for the activity's order when the list holds more than one entry,
 * leaving out a leading placeholder.
 */
package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.ui.home.adapter.EmptyHeadTag

internal class PayWegooInfoSelectListener(private val activity: PayWegooInfoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.getList().size > 1) {
            activity.getPresenter().upload(
                if (activity.getList()[0] as String? == EmptyHeadTag.getEmptyHeadTag()) activity.getList().subList(1, activity.getList().size) else activity.getList()
                    .subList(0, activity.getList().size), activity.getOrderSn()
            )
        }
    }
}
