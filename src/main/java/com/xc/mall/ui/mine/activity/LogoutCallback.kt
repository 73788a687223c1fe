package com.xc.mall.ui.mine.activity

import android.widget.EditText
import app.ui.common.ActivityStack
import app.common.core.ui.getTextValue
import user.session.UserSession
import com.xc.mall.R
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.util.Callback
import com.xc.mall.util.WebUtils

class LogoutCallback(private val activity: ModifyPhoneVerifyActivity) : Callback {

    override fun call() {
        // Playback is released and the session token and user are cleared before the login screen
        // starts.
        MediaManager.release()
        UserSession.token = null
        UserSession.user = null
        ActivityStack.finishAllActivities()

        WebUtils.clearCookies(activity)

        // The phone number typed here is passed on to prefill the login screen.
        LoginActivity.start(activity, activity.findViewById<EditText>(R.id.etPhone).getTextValue())
    }
    
}
