/*
 * Runs when the comment dialog is shown: toggles the soft keyboard through AppUtils, then moves
 * focus to the comment input if that view exists.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import com.xc.mall.util.AppUtils
import com.xc.mall.util.BiCallback

class InputShowListener(
    private val dialog: Dialog,
    private val inputDialog: GoodCommentDialog,
    private val callback: BiCallback<Long, String>?
) : DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
        AppUtils.toggleSoftKeyboard(dialog.context)
        inputDialog.commentInput?.requestFocus()
    }
}
