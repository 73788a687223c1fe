/*
 * Passes each click to the VIP activity's click interception, with a new load callback built for
 * that activity.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

internal class MyVipClickListener(private val activity: MyVipActivity) : View.OnClickListener {

  override fun onClick(v: View?) {
    activity.interceptVipClick(MyVipLoadCallback(activity))
  }
}
