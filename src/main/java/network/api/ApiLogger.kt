/*
 * Forwards each line from the HTTP logging interceptor to LogUtil as a warning tagged --API--.
 */
package network.api

import app.ui.common.LogUtil
import okhttp3.logging.HttpLoggingInterceptor

internal object ApiLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtil.warn(message, "--API--")
    }
}
