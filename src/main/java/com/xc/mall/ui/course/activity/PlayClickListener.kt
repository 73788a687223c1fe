/*
 * On click, plays the current good and opens the live course screen through requireLogin when
 * trial listening applies; otherwise it calls onBuyClick.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.live.activity.CourseLivingActivity
import com.xc.mall.util.AppUtils

class PlayClickListener(val activity: GoodDetailActivity): View.OnClickListener {

  override fun onClick(v: View?) {
    if (chkTrialListen()) return
    activity.onBuyClick()
  }

  private fun chkTrialListen(): Boolean {
    val good = activity.good
    // Trial listening needs courseType 7 and isListen 1; a null good returns false.
    if (good?.courseType != 7 || activity.good?.isListen != 1) {
      return false
    }
    MediaManager.play(activity.good)
    AppUtils.requireLogin({ CourseLivingActivity.start(activity) }, activity)
    return true
  }

}
