/*
 * Confirm handler for GoodCommentDialog: reads the comment text and, only if it has content,
 * closes the dialog and passes commentId and the text to the callback.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View
import app.ui.common.getValue as getTextValue
import com.xc.mall.util.BiCallback

class InputConfirmListener(
    private val dialog: Dialog,
    private val inputDialog: GoodCommentDialog,
    private val callback: BiCallback<Long, String>?
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val input = inputDialog.commentInput?.getTextValue()
        // A missing input view or blank text such as "   " keeps the dialog open.
        if (input.isNullOrBlank()) {
            return
        }
        dialog?.dismiss()
        callback?.accept(inputDialog.commentId, input)
    }
}
