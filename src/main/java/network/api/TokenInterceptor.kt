/*
 * Adds the User-Agent header to every request and, when a token is held, a Bearer Authorization
 * header. If the token has expired and the path contains api but not refresh_token, a refresh is
 * started first.
 */
package network.api

import unnamed.LoginService
import user.session.UserSession
import app.ui.common.TimeUtil
import kotlin.jvm.internal.Ref
import okhttp3.Interceptor
import okhttp3.Response

internal class TokenInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        val builder = request.newBuilder()

        builder.header("User-Agent", userAgent)

        val token = UserSession.token
        if (token != null) {
            val userRef = Ref.ObjectRef<String>()
            userRef.element = token.token
            // The refresh_token check keeps the refresh request itself from starting another
            // refresh.
            if (TimeUtil.parseTime(token.expiresAt) < System.currentTimeMillis() && !url.url().path.contains("refresh_token") && url.url().path.contains("api")
            ) {
                // retry(3) resubscribes up to three times after an error; userRef holds the new
                // token only if the callback ran before the header below is built.
                LoginService.createService().refreshToken(token.refreshToken!!)
                    .retry(3)
                    .subscribe(RefreshTokenCallback(userRef))
            }

            builder.header("Authorization", "Bearer ${userRef.element}")
        }

        return chain.proceed(builder.build())
    }
}
