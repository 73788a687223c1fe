/*
 * Dismisses the detail activity's comment dialog when there is one, then runs the supplied
 * callback.
 */
package com.xc.mall.ui.course.activity

import com.xc.mall.util.Callback

class DismissAndRun(val activity: GoodDetailActivity, private val callback: () -> Unit): Callback {

  override fun call() {
    GoodDetailActivity.getCommentDialog(activity)?.dismiss()
    callback()
  }

}
