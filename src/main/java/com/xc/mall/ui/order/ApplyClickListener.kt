/*
 * Submits the current item's pid while usedNum is below totalNum, else shows an "applications
 * full" toast; does nothing while applyAtyVo is null.
 */
package com.xc.mall.ui.order

import android.view.View
import app.ui.common.XCToast

internal class ApplyClickListener(val activity: ApplyAtyManageActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.applyAtyVo?.let {
            if (it.usedNum < it.totalNum) {
                activity.presenter.submitApply(it.pid)
            } else {
                XCToast.show(activity, "报名申请已满")
            }
        }
    }
}
