/*
 * Sends the comment's send click through AppUtils.requireLogin, giving it a
 * GoodCommentQuoteSubmitFunction bound to this listener as the action to run.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import com.xc.mall.util.AppUtils

internal class GoodCommentQuoteClickListener(val activity: GoodCommentQuoteActivity):
    View.OnClickListener {

    override fun onClick(view: View?) {
        AppUtils.requireLogin(GoodCommentQuoteSubmitFunction(this), activity)
    }
}
