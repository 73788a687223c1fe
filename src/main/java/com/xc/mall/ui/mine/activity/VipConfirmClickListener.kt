package com.xc.mall.ui.mine.activity

import android.app.Dialog
import android.view.View
import com.xc.mall.bean.custome.VipRightItem
import app.ui.common.combine as handleVipRight

/**
 * On confirm, dismisses the dialog, then takes the first selected entry in vipItems, or null if
 * none is selected. It passes that entry with vipGood and a VipSelectHandler to handleVipRight.
 * Later selected entries are ignored.
 */
internal class VipConfirmClickListener(private val dialog: Dialog, internal val activity: MyVipActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()

        var selectedRight: VipRightItem? = null
        for (mVipRightList in activity.vipItems) {
            if (mVipRightList.isSelected) {
                selectedRight = mVipRightList
                break
            }
        }
        handleVipRight(
                selectedRight,
                activity.vipGood,
                VipSelectHandler(this)
        )
    }
}
