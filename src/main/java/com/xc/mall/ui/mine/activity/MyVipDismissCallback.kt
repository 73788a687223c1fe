/*
 * When called, dismisses the activity's pay agreement dialog if one exists and then runs the
 * supplied callback. The callback runs even when the dialog is null.
 */
package com.xc.mall.ui.mine.activity

import com.xc.mall.util.Callback

class MyVipDismissCallback : Callback {

  private val activity: MyVipActivity
  private val callback: () -> Unit

  constructor(activity: MyVipActivity, callback: () -> Unit) {
    this.activity = activity
    this.callback = callback
  }

  override fun call() {
    activity.payAgreementDialog?.dismiss()
    callback()
  }
}
