/*
 * Shows a list as a wheel in a full-width bottom dialog and, on confirm, passes the chosen element
 * itself, not its label, to onChoose.
 */
package com.xc.mall.ui.dialog

import android.content.Context
import android.view.View
import com.aigestudio.wheelpicker.WheelPicker
import app.ui.common.CommonDialog
import com.xc.mall.R

/**
 * Bottom wheel to pick one of choices (shown by their toString); confirm hands the pick to onChoose.
 */
class ChoiceDialog<T>(context: Context, private val choices: List<T>, private val onChoose: (T) -> Unit) {
    private val dialog = CommonDialog(R.layout.dialog_invite_choice, widthRatio = 1.0f, gravityBottom = true)
        .createDialog(context)

    init {
        val wheel = dialog.findViewById<WheelPicker>(R.id.wpChoices)!!
        // Labels keep the list order, so wheel position i stands for choices[i].
        wheel.data = choices.map { it.toString() }
        wheel.visibleItemCount = 5
        dialog.findViewById<View>(R.id.tvCancel)!!.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.tvConfirm)!!.setOnClickListener {
            dialog.dismiss()
            // getOrNull covers an empty list or an out-of-range position; in that case onChoose is
            // not called.
            choices.getOrNull(wheel.currentItemPosition)?.let(onChoose)
        }
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    /**
     * On the JVM the property getter would also be named isShowing(), so JvmName gives this method
     * a different name.
     */
    @JvmName("isShowingNow")
    fun isShowing() = dialog.isShowing

    fun show() = dialog.show()
}
