/*
 * Exercises the request pipeline against the test server. It covers the token sent on api/user
 * calls and renewed when expired, and the ObjectDTO envelope unwrapped by ObjectFunction. It also
 * covers ToastObserver's reactions to refusals, forbidden answers and dead connections, and how
 * UserSession values are read back from UserStore.
 */
package com.xc.mall.network

import app.ui.common.UserStore
import com.xc.mall.api.CommonService
import com.xc.mall.api.UserApiProvider
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.data.response.ObjectFunction
import com.xc.mall.data.response.ToastObserver
import com.xc.mall.testing.MallTest
import com.xc.mall.ui.login.LoginActivity
import com.xc.xclib.bean.entity.BaseUser
import com.xc.xclib.bean.entity.UserAccessToken
import com.xc.xclib.dto.ObjectDTO
import network.api.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.LoginService
import user.session.UserSession

/**
 * The network layer every job rests on: the token interceptor, the response envelope, the error
 * observers and the stored session.
 */
class NetworkTest : MallTest() {
    /**
     * Keeps the token and refresh token but sets an expiry long past, so only the expiry decides
     * whether a refresh happens.
     */
    private fun expired(token: UserAccessToken) =
        UserAccessToken(token.token, "2000-01-01 00:00:00", token.refreshToken)

    @Test
    fun bearerTokenIsSentAndAnExpiredOneIsRefreshedFirst() {
        val first = login().userAccessToken
        // api/user paths answer only with the bearer token.
        assertEquals("13800000002", UserApiProvider.get().getUserInfo().blockingFirst().data?.phone)

        // An expired token is renewed through refresh_token (which itself must not refresh again)
        // before the call goes out.
        UserSession.token = expired(first)
        assertEquals("13800000002", UserApiProvider.get().getUserInfo().blockingFirst().data?.phone)
        // A different token proves the refresh ran, and the stored copy matching the session shows
        // the renewed token is kept for the next start.
        assertNotEquals(first.token, UserSession.token?.token)
        assertEquals(UserSession.token?.token, UserStore.getToken()?.token)
    }

    @Test
    fun expiredTokenIsNotRefreshedOffTheApiPaths() {
        val stale = expired(login().userAccessToken)
        UserSession.token = stale
        // This path lies outside api/user, and after the call the session still holds the stale
        // token.
        CommonService.create().getSearchDefault().blockingFirst()
        assertEquals(stale.token, UserSession.token?.token)
    }

    @Test
    fun envelopeErrorsBecomeApiExceptions() {
        // A nonzero code becomes an ApiException carrying that code and message, and a blank
        // message is replaced with 未知错误. Code 0 without data is still an error, with code -102;
        // only code 0 with data yields the data. If nothing is thrown, casting the null result
        // fails the test.
        val refused = runCatching { ObjectFunction<String>().apply(ObjectDTO(7, "库存不足")) }.exceptionOrNull() as ApiException
        assertEquals(7, refused.code)
        assertEquals("库存不足", refused.message)
        val blank = runCatching { ObjectFunction<String>().apply(ObjectDTO(3, "")) }.exceptionOrNull() as ApiException
        assertEquals("未知错误", blank.message)
        val empty = runCatching { ObjectFunction<String>().apply(ObjectDTO(0, null, null)) }.exceptionOrNull() as ApiException
        assertEquals(-102, empty.code)
        assertEquals("ok", ObjectFunction<String>().apply(ObjectDTO(0, null, "ok")))
    }

    @Test
    fun sessionIsStoredAndReadBack() {
        UserSession.user = BaseUser(uid = 9, nickname = "小明", isVIP = true)
        UserSession.token = UserAccessToken("t9", "2030-01-01 00:00:00", "r9")
        // What the next start reads.
        assertEquals("小明", UserStore.getUser()?.nickname)
        assertTrue(UserStore.getUser()!!.isVIP)
        assertEquals("r9", UserStore.getToken()?.refreshToken)
        // Clearing the session also clears what the next start would read.
        UserSession.user = null
        UserSession.token = null
        assertNull(UserStore.getUser())
        assertNull(UserStore.getToken())
    }

    @Test
    fun serverRefusalShowsTheServersMessage() {
        // A wrong verification code: the server's refusal text reaches the user as the toast.
        LoginService.createService().loginByPhone("13800000002", "000000")
            .compose(ObjectDtoTransformer())
            .subscribe(ToastObserver())
        waitFor { lastToast() }
        assertTrue(lastToast()!!.contains("验证码"))
    }

    @Test
    fun forbiddenAnswerSignsOutAndOpensLogin() {
        login()
        val home = startAtHome()
        // With a token the server does not know, getUserInfo is refused. ToastObserver then clears
        // the session and opens login from the current screen.
        UserSession.token = UserAccessToken("unknown", "2030-01-01 00:00:00", "r")
        UserApiProvider.get().getUserInfo().compose(ObjectDtoTransformer()).subscribe(ToastObserver())
        waitUntil { UserSession.user == null }
        assertNull(UserSession.token)
        assertNull(UserStore.getUser())
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
    }

    @Test
    fun refusedConnectionIsTheNetworkError() {
        // Port 1 on localhost refuses the connection, and the toast is the network message
        // followed by the code -100.
        CommonService.create().downloadPdf("http://localhost:1/contract.pdf").subscribe(ToastObserver())
        waitFor { lastToast() }
        assertEquals("网络飞走了...-100", lastToast())
    }
}
