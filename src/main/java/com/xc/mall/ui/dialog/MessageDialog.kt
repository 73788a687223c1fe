/*
 * Wraps a message dialog with a title, a confirm button and a close icon, built once in init. The
 * primary constructor takes optional callbacks. The secondary constructors turn lambdas and three
 * listener interfaces into cancelAction and confirmAction through small action classes. The
 * confirm button closes the dialog and then runs confirmAction. confirmAction is a var read at
 * click time, so setConfirmAction can replace it after construction.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.common.CommonDialog
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.xc.mall.R
import com.xc.mall.util.ValueCallback2

/**
 * 提示框
 */
class MessageDialog(
    private val context: Context,
    title: String? = "提示",
    message: CharSequence? = null,
    widthRatio: Float = 0.669f,
    confirmTxt: CharSequence = "确定",
    //取消事件回调
    val cancelAction: ValueCallback2<View>? = null,
    //确定事件回调
    var confirmAction: ValueCallback2<View>? = null
) {

    private var dialog: Dialog? = null


    val isShowing: Boolean
        get() = dialog?.isShowing ?: false

    fun show() {
        dialog?.show()
    }

    /** The item the question is about (kept for the caller). */
    var dialogInfo: Any? = null

    /** A question with the default title; confirming runs negativeAction (e.g. taking an item off sale). */
    constructor(context: Context, message: CharSequence?, negativeAction: () -> Unit) :
            this(context, "提示", message, confirmAction = ClickAction(negativeAction))

    /** Confirm runs onClick; the close icon only closes. */
    constructor(context: Context, title: String?, message: CharSequence?, onClick: () -> Unit) :
            this(context, title, message, confirmAction = ClickAction(onClick))

    /**
     * Uses the listener directly as confirmAction and leaves cancelAction null.
     */
    constructor(context: Context, title: String?, message: CharSequence?, listener: ValueCallback2<View>) :
            this(context, title, message, confirmAction = listener)

    /**
     * One listener backs both actions: the wrapper stored as confirmAction is built with true, and
     * the cancel wrapper with false.
     */
    constructor(context: Context, title: String?, message: CharSequence?, listener: OnButtonClickListener) :
            this(context, title, message, cancelAction = ButtonAction(listener, false), confirmAction = ButtonAction(listener, true))

    /**
     * Same split for ClickCallback: YesNoAction with true becomes confirmAction, and with false
     * becomes cancelAction.
     */
    constructor(context: Context, title: String?, msg: CharSequence?, cb: ClickCallback) :
            this(context, title, msg, cancelAction = YesNoAction(cb, false), confirmAction = YesNoAction(cb, true))

    /**
     * Same split again. Here title defaults to null rather than the primary default, so the title
     * view's visibility is set from false.
     */
    constructor(context: Context, title: String? = null, message: CharSequence?, confirm: DialogConfirmListener) :
            this(context, title, message, cancelAction = ConfirmAction(confirm, false), confirmAction = ConfirmAction(confirm, true))

    fun isShow() = isShowing

    /**
     * JvmName keeps this function apart from the property getter, whose JVM name is also
     * isShowing.
     */
    @JvmName("isShowingNow")
    fun isShowing() = isShowing

    fun showDialog() = show()

    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * JvmName avoids a clash with the setter generated for the var confirmAction, which is also
     * named setConfirmAction.
     */
    @JvmName("assignConfirmAction")
    fun setConfirmAction(confirmAction: ValueCallback2<View>?) {
        this.confirmAction = confirmAction
    }

    interface OnButtonClickListener {
        fun onCancel(dialog: Dialog?)
        fun onConfirm(dialog: Dialog?)
    }

    interface ClickCallback {
        fun onYesClick(v: View?)
        fun onNoClick(v: View?)
    }

    interface DialogConfirmListener {
        fun onCanceled()
        fun onConfirm()
    }

    init {
        val dg = CommonDialog(
            layoutRes = R.layout.dialog_no_yes,
            widthRatio = widthRatio
        )
            .createDialog(context)
        val tvTitle = dg.findViewById<TextView>(R.id.tvTitle)!!
        // Title visibility follows whether title has text; for example, null or a blank "  " gives
        // false.
        tvTitle.setVisibleByBoolean(!title.isNullOrBlank())
        tvTitle.text = title
        val tvMsg = dg.findViewById<TextView>(R.id.tvMsg)!!
        tvMsg.text = message
        val ivCancel = dg.findViewById<View>(R.id.ivExit)!!
        // The close icon gets ShareOptionListener with the same arguments as the confirm button's
        // listener.
        ivCancel.setOnClickListener(
            ShareOptionListener(
                dg,
                this,
                title,
                message,
                confirmTxt
            )
        )
        //确认事件
        val btnConfirm = dg.findViewById<TextView>(R.id.btnConfirm)
        // btnConfirm is looked up without !!, so a layout without it leaves the confirm text and
        // handler unset instead of throwing.
        btnConfirm?.text = confirmTxt
        btnConfirm?.setOnClickListener(
            ConfirmClickListener(
                dg,
                this,
                title,
                message,
                confirmTxt
            )
        )
        dialog = dg
    }
}
