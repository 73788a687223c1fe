/*
 * Wraps a two-button dialog shown for a phone binding error. Each button dismisses the dialog and
 * then runs the matching callback read from this object: tvCancel runs cancelAction and tvExit
 * runs exitAction. A null callback only closes the dialog. Passing this from init works because
 * constructor properties are assigned before init runs.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.util.Callback

class BindPhoneErrorDialog(
    private val context: Context,
    //取消重绑事件回调
    val cancelAction: Callback?,
    //重绑并退出事件回调
    val exitAction: Callback?
) {

    private var dialog: Dialog? = null


    val isShowing: Boolean
        get() = dialog?.isShowing ?: false

    fun show() {
        dialog?.show()
    }

    init {
        val dg = CommonDialog(
            layoutRes = R.layout.dialog_bind_phone_error,
            widthRatio = 0.92f
        )
            .createDialog(context)
        //取消重绑
        dg.findViewById<View>(R.id.tvCancel)!!.setOnClickListener(CancelClickListener(dg, this))
        //重绑并退出
        dg.findViewById<View>(R.id.tvExit)!!.setOnClickListener(ExitClickListener(dg, this))
        dialog = dg
    }
}
