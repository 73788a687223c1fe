/*
 * Does nothing when the fragment has no userVo. If either a referrer name or phone is non-blank,
 * it shows the referrer info dialog. Otherwise it shows the refer dialog with a HomeActionLambda
 * built from this listener.
 */
package com.xc.mall.ui.home.click

import android.view.View

/** 我的推荐人 */
class ReferralClickListener(val fragment: HomeMineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.userVo?.apply {
            if (!refName.isNullOrBlank() || !refPhone.isNullOrBlank()) {
                fragment.showRefInfoDialog()
            } else {
                fragment.showReferDialog(HomeActionLambda(this@ReferralClickListener))
            }
        }
    }
}
