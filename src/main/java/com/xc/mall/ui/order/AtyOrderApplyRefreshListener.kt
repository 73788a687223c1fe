/*
 * Any tap on the attached view submits the application through the activity.
 */
package com.xc.mall.ui.order

import android.view.View

internal class AtyOrderApplyRefreshListener(private val activity: AtyOrderApplyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.invokeSubmitApply()
    }
}
