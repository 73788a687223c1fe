package com.xc.mall.ui.mine.activity

import android.app.Dialog
import android.view.View
import com.xc.mall.bean.custome.VipRightItem
import com.xc.xclib.util.handleVipRight

internal class VipConfirmClickListener(private val dialog: Dialog, private val activity: MyVipActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The dialog is dismissed first, so it closes even when nothing is selected.
        dialog.dismiss()

        // Takes the first selected item. With none selected, null is passed to handleVipRight.
        var selectedRight: VipRightItem? = null
        for (mVipRightList in activity.getVipItems()) {
            if (mVipRightList.selected) {
                selectedRight = mVipRightList
                break
            }
        }
        handleVipRight(
                selectedRight,
                activity.getVipGood(),
                VipSelectHandler(this)
        )
    }
}
