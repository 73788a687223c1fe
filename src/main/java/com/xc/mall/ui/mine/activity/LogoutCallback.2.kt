package com.xc.mall.ui.mine.activity

import android.widget.EditText
import user.session.UserSession
import app.ui.common.ActivityStack
import app.lib.common.util.getTextValue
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
class LogoutCallback(
    private val activity: BindPhoneActivity
) : Callback {

    /**
     * Runs from the bind-phone page: the phone typed there is handed to the login page, and this
     * activity is still used as context after all pages are finished.
     */
    override fun call() {
        
        // 清除媒体管理器资源
        MediaManager.instance.release()
        
        // 清除token
        UserSession.instance.setToken(null)
        
        // 登出用户
        UserSession.instance.setUser(null)

        // 销毁所有页面
        ActivityStack.instance.finishAllActivities()

        // 清理WebView的Cookie
        WebUtils.clearCookies(activity)

        // 跳转到登录页面
        LoginActivity.start(activity, activity.findViewById<EditText>(R.id.etPhone).getTextValue())
    }
}
