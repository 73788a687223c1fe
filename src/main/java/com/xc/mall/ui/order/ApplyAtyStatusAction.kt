/*
 * Holds a row's position, id and index so that confirming a dialog hands them back to the managing
 * activity's onDialogConfirm.
 */
package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.util.ValueCallback2 as ValueCallback

class ApplyAtyStatusAction(private val activity: ApplyAtyManageActivity, private val position: Int, private val id: Long, private val index: Int) :
    ValueCallback<View> {
    override fun accept(unused: View) {
        activity.onDialogConfirm(position, id, index)
    }
}
