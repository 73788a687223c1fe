/*
 * Handles the VIP right pay button. When buyStatus is 1 it opens the home page through UrlRouter.
 * Otherwise it needs a bound phone and hands a VipRightLoginFunction to interceptVipClick. That
 * function chain ends in payWayJump.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import user.session.UserSession
import com.xc.mall.util.UrlRouter

internal class VipRightPayClickListener(val activity: VipRightDetailActivity):
    View.OnClickListener {

    override fun onClick(view: View?) {
        if (activity.buyStatus == 1) {
            // The package id goes to openHome as a string, with 1 as the second argument.
            UrlRouter.openHome(activity, 1, activity.packageId.toString())
        } else {
            val phone = UserSession.instance.user?.phone
            // A null or blank phone asks to bind a phone first.
            if (phone.isNullOrBlank()) {
                activity.showBindPhoneDialog()
            } else {
                activity.interceptVipClick(VipRightLoginFunction(this))
            }
        }
    }
}
