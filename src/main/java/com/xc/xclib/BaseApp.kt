package com.xc.xclib

import android.app.Application

/**
 * The app's Application base: holds the one instance and hands the application context to UserManager.
 */
open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        UserManager.context = this
    }

    companion object {
        private lateinit var app: BaseApp

        fun me(): BaseApp = app
    }
}
