/*
 * On click, runs the detail activity's buy action through onBuyClick.
 */
package com.xc.mall.ui.course.activity

import android.view.View

class RetryClickListener(val activity: GoodDetailActivity): View.OnClickListener {

  override fun onClick(v: View?) {
    activity.onBuyClick()
  }

}
