/*
 * When invoked, passes a MyVipRefreshLambda to the activity's interceptAgreementDialog.
 */
package com.xc.mall.ui.mine.activity

class MyVipLoadCallback(internal val activity: MyVipActivity) : Function0<Unit> {
    override fun invoke() {
        loadMyVip()
    }

    fun loadMyVip() {
        activity.interceptAgreementDialog(MyVipRefreshLambda(this))
    }
}
