/*
 * On click, hands AppUtils.requireLogin a lambda that opens the detail activity's SKU dialog.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import com.xc.mall.util.AppUtils

class GuardedClickListener(val activity: GoodDetailActivity): View.OnClickListener {

  override fun onClick(v: View?) {
    AppUtils.requireLogin({ GoodDetailActivity.showSkuDialogStatic(activity) }, activity)
  }

}
