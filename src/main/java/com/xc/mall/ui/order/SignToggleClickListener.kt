/*
 * Chooses the signing step from isAuth: true confirms the sign, false opens the ID certification
 * dialog, and null asks the presenter to check auth.
 */
package com.xc.mall.ui.order

import android.view.View

internal class SignToggleClickListener(
        private val activity: OrderPdfSignActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.isAuth?.apply {
            if (this) {
                activity.presenter.confirmSign(activity.orderSn)
            } else {
                activity.triggerShowIdCertDialog()
            }
        } ?: run {
            activity.presenter.checkAuth()
        }
    }
}
