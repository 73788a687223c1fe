/*
 * Submits a quoting comment: it reads the text in the activity's etContent and asks the presenter
 * to add it for the activity's goodId and quoteId.
 */
package com.xc.mall.ui.course.activity

import android.widget.EditText
import app.ui.common.getValue as getTextValue
import com.xc.mall.ViewIds

internal class GoodCommentQuoteSubmitFunction(val owner: GoodCommentQuoteClickListener):
    () -> Unit {

    override fun invoke() {
        val activity = owner.activity
        // The !! throws if the layout has no etContent view.
        val etContent = activity.findViewById<EditText>(ViewIds.etContent)!!
        val content = etContent.getTextValue()
        activity.presenter.addComment(activity.goodId, content, activity.quoteId)
    }
}
