/*
 * Step handed to interceptVipClick: it passes a VipRightRefreshFunction on to
 * interceptAgreementDialog.
 */
package com.xc.mall.ui.course.activity

internal class VipRightLoginFunction(val owner: VipRightPayClickListener):
    () -> Unit {

    override fun invoke() {
        owner.activity.interceptAgreementDialog(VipRightRefreshFunction(this))
    }
}
