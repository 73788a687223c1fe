/*
 * Sets up the application object: the constructor stores it in the companion so requireInstance
 * and the shared ExoPlayer can reach it, and onCreate registers activity lifecycle callbacks.
 * afterInit is not called from this class and must be invoked elsewhere; it starts the X5 web
 * engine, Bugly crash reporting and Tencent push, in that order. The companion also holds a public
 * activity counter, and isActive reads true while it is above zero.
 */
package com.xc.mall

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.xc.xclib.BaseApp
import user.session.UserSession

class App: BaseApp() {

    init {
        // Set in the constructor rather than in onCreate, so the companion can reach the app as
        // soon as the object exists.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        initDebugTools()
        initActivityCallbacks()
    }

    private fun initDebugTools() {
    }

    private fun initActivityCallbacks() {
        registerActivityLifecycleCallbacks(ActivityCallbacks())
    }

    private fun initPush() {
        // 开启logcat输出，上线时需要关闭
        XGPushConfig.enableDebug(this, false)
        //允许信鸽推送走厂商通道
        XGPushConfig.enableOtherPush(this, true);
        XGPushConfig.setInstallChannel(this, "pgyer");
        //小米推送的appID以及appKey，请在调用之前设置
        XGPushConfig.setMiPushAppId(
            this,
            "YOUR_MIPUSH_APP_ID"
        );
        XGPushConfig.setMiPushAppKey(
            this,
            "YOUR_MIPUSH_APP_KEY"
        );

        XGPushConfig.setHuaweiDebug(true);

        // A signed-in user's username is bound to the push registration; with no user the device
        // registers without an account.
        val user = UserSession.user
        val username = user?.username
        if (username != null) {
            XGPushManager.registerPush(this, username)
        } else {
            XGPushManager.registerPush(this);
        }
    }

    private fun preInitWebView() {
        QbSdk.initX5Environment(applicationContext, X5PreInitCallback())
    }

    fun afterInit(){
        preInitWebView()
        initBugly()
        initPush()
    }

    private fun initBugly() {
        val strategy = CrashReport.UserStrategy(this)
        strategy.setAppChannel("pgyer")
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy)
    }

    companion object {
        private var instance: App? = null

        /**
         * Built once, on first access, from the stored instance, so App must already be
         * constructed.
         */
        val exoPlayer: ExoPlayer by lazy { ExoPlayerFactory.newSimpleInstance(instance) }

        var activeCount = 0
        val isActive: Boolean
            get() = activeCount > 0

        fun requireInstance(): App {
            // Throws NullPointerException if called before any App has been constructed.
            return instance!!
        }
    }

}
