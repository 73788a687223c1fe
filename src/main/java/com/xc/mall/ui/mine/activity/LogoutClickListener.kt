/*
 * Stops media playback through the transport controls, if any, then starts the login screen.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.xc.mall.ui.login.LoginActivity

class LogoutClickListener(private val activity: MyInfoManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.getTransportControls()?.stop()
        LoginActivity.start(activity)
    }
}
