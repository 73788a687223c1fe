package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.util.UrlRouter

/**
 * With no sign-up found, the empty list's button opens the activity's goods to sign up.
 */
internal class GoConfirmClickListener(private val activity: MyAtyForm4IdActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        UrlRouter.openGoodsDetail(activity, activity.getGoodId())
    }
}
