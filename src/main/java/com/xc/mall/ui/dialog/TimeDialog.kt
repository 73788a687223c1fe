/*
 * Bottom dialog with two wheels labelled 00 to 23 for hours and 00 to 59 for minutes, each
 * followed by 时 or 分. Confirm dismisses the dialog and reports the picked pair.
 */
package com.xc.mall.ui.dialog

import android.content.Context
import android.view.View
import com.aigestudio.wheelpicker.WheelPicker
import app.ui.common.CommonDialog
import com.xc.mall.R

/**
 * Bottom hour and minute wheels; confirm hands (hour, minute) to onPick.
 */
class TimeDialog(context: Context, private val onPick: (Int, Int) -> Unit) {
    private val dialog = CommonDialog(R.layout.dialog_time_picker, widthRatio = 1.0f, gravityBottom = true)
        .createDialog(context)

    init {
        val hours = dialog.findViewById<WheelPicker>(R.id.wpHour)!!
        val minutes = dialog.findViewById<WheelPicker>(R.id.wpMinute)!!
        hours.data = (0..23).map { String.format("%02d时", it) }
        minutes.data = (0..59).map { String.format("%02d分", it) }
        hours.visibleItemCount = 5
        minutes.visibleItemCount = 5
        dialog.findViewById<View>(R.id.tvCancel)!!.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.tvConfirm)!!.setOnClickListener {
            dialog.dismiss()
            // Item i of each wheel is labelled i, so positions are the values: the wheels at 09时
            // and 05分 give onPick(9, 5).
            onPick(hours.currentItemPosition, minutes.currentItemPosition)
        }
    }

    fun isShowing() = dialog.isShowing

    fun show() = dialog.show()
}
