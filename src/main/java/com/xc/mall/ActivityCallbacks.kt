package com.xc.mall

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the started activities in App.activeCount, so that App.isActive tells whether the app is
 * in the foreground.
 */
class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
        App.activeCount++
    }

    override fun onActivityStopped(activity: Activity) {
        App.activeCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
