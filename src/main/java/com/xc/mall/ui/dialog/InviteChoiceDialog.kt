/*
 * Bottom picker of phone country codes. Each choice appears on the wheel as its country, then "+"
 * and its code, in list order, so a wheel position indexes straight into choices. For example,
 * with three choices and the wheel on position 2, confirm sends choices[2]. Cancel passes the
 * clicked view to viewCallback and confirm passes the selected choice to itemCallback. Both
 * listeners dismiss first and read the callbacks and choices through the getters below.
 */
package com.xc.mall.ui.dialog

import android.content.Context
import android.view.View
import com.aigestudio.wheelpicker.WheelPicker
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.util.ValueCallback2
import user.phonecode.PhoneCodeEnum

/**
 * 邀请的选择弹窗
 */
class InviteChoiceDialog(
    private val context: Context,
    private val choices: List<PhoneCodeEnum>,
    private val viewCallback: ValueCallback2<View>?,
    private val itemCallback: ValueCallback2<PhoneCodeEnum>?
) {
    private val dialog = CommonDialog(
        R.layout.dialog_invite_choice,
        widthRatio = 1.0f,
        gravityBottom = true
    ).createDialog(context)

    init {
        // The layout must contain wpChoices, tvCancel and tvConfirm; the !! lookups throw
        // otherwise.
        val wheelView: WheelPicker = dialog.findViewById(R.id.wpChoices)!!
        wheelView.data = choices.map { "${it.country} +${it.code}" }
        wheelView.visibleItemCount = 5
        dialog.findViewById<View>(R.id.tvCancel)!!.setOnClickListener(
            CancelCallbackListener(
                dialog,
                this@InviteChoiceDialog
            )
        )
        dialog.findViewById<View>(R.id.tvConfirm)!!.setOnClickListener(
            ChoiceConfirmListener(
                dialog,
                wheelView,
                this@InviteChoiceDialog
            )
        )

    }

    fun getViewCallback(): ValueCallback2<View>? {
        return viewCallback
    }

    fun getItemCallback(): ValueCallback2<PhoneCodeEnum>? {
        return itemCallback
    }

    fun getChoices(): List<PhoneCodeEnum> {
        return choices
    }


    /**
     * Renames the JVM getter to showing(), because the default isShowing() name would clash with
     * the isShowing() function below.
     */
    @get:JvmName("showing")
    val isShowing: Boolean get() = dialog.isShowing

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    fun show() {
        dialog.show()
    }


}
