package com.xc.mall.ui.mine.activity

import com.xc.xclib.base.BaseActivity
import android.widget.EditText
import app.ui.common.ActivityStack
import app.ui.common.getValue as getTextValue
import user.session.UserSession
import com.xc.mall.R
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.util.Callback
import com.xc.mall.util.WebUtils

/**
 * 用户登出的回调实现：
 * 1. 清除本地保存的用户信息
 * 2. 清理WebView的Cookie
 * 3. 跳转到登录页面
 */
class LogoutCallback(private val activity: BaseActivity<*>) : Callback {

    /**
     * Runs from the phone-change and the bind-phone pages: the phone typed there is handed to the
     * login page, and this activity is still used as context after all pages are finished.
     */
    override fun call() {
        // Playback is released and the session token and user are cleared before the login screen
        // starts.
        // 清除媒体管理器资源
        MediaManager.reset()
        // 清除token
        UserSession.token = null
        // 登出用户
        UserSession.user = null
        // 销毁所有页面
        ActivityStack.finishAllActivities()

        // 清理WebView的Cookie
        WebUtils.clearCookies(activity)

        // 跳转到登录页面
        // The phone number typed here is passed on to prefill the login screen.
        LoginActivity.start(activity, activity.findViewById<EditText>(R.id.etPhone).getTextValue())
    }
    
}
