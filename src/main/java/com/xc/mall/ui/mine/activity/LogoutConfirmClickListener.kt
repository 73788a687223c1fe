/*
 * Logs the user out: stops and resets playback, clears the session token and user, finishes the
 * activities on the stack, clears web cookies and opens the login screen.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import app.ui.common.ActivityStack
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.util.WebUtils
import user.session.UserSession

class LogoutConfirmClickListener(private val activity: MyInfoManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.getTransportControls()?.stop()
        MediaManager.reset()
        UserSession.token = null
        UserSession.user = null
        ActivityStack.instance.finishAllActivities()
        WebUtils.clearCookies(activity)
        LoginActivity.start(activity)
    }
}
