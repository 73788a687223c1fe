/*
 * Bottom comment box that either posts a new comment or replies to an existing one. show() clears
 * the input and records which comment is being answered in commentId, where null means a plain
 * comment. The send listener and the on-show listener each get this object and the caller's
 * callback. commentId and commentInput are internal, so code elsewhere in the module can read
 * them.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.util.BiCallback

class GoodCommentDialog(private val context: Context, callback: BiCallback<Long, String>?) {

    private var dialog: Dialog? = null
    internal var commentId: Long? = null
    private var hintView: TextView? = null
    internal var commentInput: EditText? = null

    init {
        dialog = CommonDialog(R.layout.dialog_comment_good,
                widthRatio = 1f,
                heightRatio = 0.4f,
                gravityBottom = true,
                useCustomDialog = true
        ).createDialog(context)
        dialog?.run {
            commentInput = findViewById(R.id.etComment)
            hintView = findViewById(R.id.tvHint)
            findViewById<View>(R.id.tvSend)?.setOnClickListener(InputConfirmListener(this, this@GoodCommentDialog, callback))
            setOnShowListener(InputShowListener(this, this@GoodCommentDialog, callback))
        }
    }

    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun show(comment: GoodComment?) {
        dialog?.show()
        // Cleared on every show, so text typed for an earlier reply is not carried over.
        commentInput?.setText("")
        if (comment == null) {
            hintView?.text = "留言"
            // Reset so that an earlier reply target does not leak into a plain comment.
            commentId = null
        } else {
            commentId = comment.id
            hintView?.text = "回复@${comment.nickname}:"
        }
    }

    fun getCommentId() = commentId

}
