/*
 * Takes the result of a token refresh and stores the new access token and user in UserSession. It
 * also writes the new token string into the shared reference, so the caller can send it. A failed
 * refresh is only logged.
 */
package network.api

import user.session.UserSession
import com.xc.xclib.bean.resp.LoginResp
import app.ui.common.LogUtil
import io.reactivex.observers.DisposableObserver
import kotlin.jvm.internal.Ref

internal class RefreshTokenCallback(private val userRef: Ref.ObjectRef<String>) :
        DisposableObserver<LoginResp>() {
    override fun onNext(t: LoginResp) {
        UserSession.token = t.userAccessToken
        userRef.element = t.userAccessToken.token
        // isVIP is set from the response before the user is assigned, so the saved user carries
        // it.
        UserSession.user = t.userInfo.also {
            it.isVIP = t.isVip()
        }
    }

    override fun onError(e: Throwable) {
        LogUtil.debug("API error, refresh token failed")
    }

    override fun onComplete() {
    }
}
