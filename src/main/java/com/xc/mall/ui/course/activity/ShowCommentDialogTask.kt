/*
 * Deferred action that shows the activity's comment dialog with the given comment, creating the
 * dialog and storing it on the activity the first time.
 */
package com.xc.mall.ui.course.activity

import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.ui.dialog.GoodCommentDialog

internal class ShowCommentDialogTask : () -> Unit {
    internal val activity:GoodDetailActivity
    private val comment:GoodComment?
    constructor(activity:GoodDetailActivity, comment:GoodComment?) {
        this.activity = activity
        this.comment = comment
    }
    override fun invoke() {
        showCommentDialog()
        return
    }


    fun showCommentDialog() {
        // An existing dialog that is already showing is left as it is; otherwise the dialog is
        // reused, or created with a ResponseHandler wrapping this task.
        if (GoodDetailActivity.getCommentDialog(activity) != null) {
            if (!GoodDetailActivity.getCommentDialog(activity)!!.isShowing()) {
                GoodDetailActivity.getCommentDialog(activity)!!.show(comment)
                return
            }
        } else {
            GoodDetailActivity.setCommentDialog(activity, GoodCommentDialog(activity, ResponseHandler(this)))
            if (GoodDetailActivity.getCommentDialog(activity) != null) {
                GoodDetailActivity.getCommentDialog(activity)!!.show(comment)
                return
            }
        }
        return
    }
}
