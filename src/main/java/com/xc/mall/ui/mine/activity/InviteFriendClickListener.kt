/*
 * Sends each click on the invite screen to the activity's permission-checked image save.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

internal class InviteFriendClickListener(private val activity: InviteFriendActivity) :
        View.OnClickListener {

  override fun onClick(v: View?) {
    activity.saveImgWithPermissionCheck()
  }
}
