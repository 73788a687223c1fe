/*
 * Four adapters turn MessageDialog's listener types into ValueCallback2<View>. Each is built per
 * button with a flag that picks which listener method the click calls.
 */
package com.xc.mall.ui.dialog

import android.view.View
import com.xc.mall.util.ValueCallback2

/**
 * The callback forms that MessageDialog's callers pass, each turned into its button action.
 */
internal class ClickAction(private val onClick: () -> Unit) : ValueCallback2<View> {
    override fun accept(t: View) = onClick()
}

internal class ButtonAction(private val listener: MessageDialog.OnButtonClickListener, private val confirm: Boolean) :
    ValueCallback2<View> {
    /**
     * OnButtonClickListener receives null rather than the clicked view.
     */
    override fun accept(t: View) = if (confirm) listener.onConfirm(null) else listener.onCancel(null)
}

internal class YesNoAction(private val callback: MessageDialog.ClickCallback, private val yes: Boolean) : ValueCallback2<View> {
    /**
     * Of the four adapters, only this one passes the clicked view on.
     */
    override fun accept(t: View) = if (yes) callback.onYesClick(t) else callback.onNoClick(t)
}

internal class ConfirmAction(private val listener: MessageDialog.DialogConfirmListener, private val confirm: Boolean) :
    ValueCallback2<View> {
    override fun accept(t: View) = if (confirm) listener.onConfirm() else listener.onCanceled()
}
