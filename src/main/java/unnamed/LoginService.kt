package unnamed

import com.xc.xclib.bean.entity.BindCellPhoneVo
import com.xc.xclib.bean.resp.LoginResp
import com.xc.xclib.dto.ObjectDTO
import network.api.Api
import io.reactivex.Observable
import l.c.e_2
import l.c.r

interface LoginService {
    companion object {
        /**
         * The implementation comes from Api.create, built from the annotations on the methods
         * below.
         */
        fun createService(): LoginService = Api.create(
            LoginService::class.java)
    }

    @e_2("api/auth/wx/wx_code")
    fun wxCodeLogin(
        @r("code") code: String,
        @r("channel") channel: Int = 3
    ): Observable<ObjectDTO<LoginResp>>

    /**
     * areaCode has no default here, so every caller must pass it, unlike the 86 that loginByPhone
     * falls back to.
     */
    @e_2("api/user/my/bindCellphone")
    fun bindCellPhone(
        @r("phone") phone: String,
        @r("code") code: String,
        @r("areaCode") areaCode: Int
    ): Observable<BindCellPhoneVo>

    @e_2("api/auth/phone_code")
    fun loginByPhone(
        @r("phone") phone: String,
        @r("code") code: String,
        @r("areaCode") areaCode: Int = 86,
        @r("channel") channel: Int = 3
    ): Observable<ObjectDTO<LoginResp>>

    /**
     * referUid defaults to null when no referrer is given; source defaults to 4, where the login
     * calls send channel 3.
     */
    @e_2("api/auth/phone_code_register")
    fun registerPhoneCode(
        @r("phone") phone: String,
        @r("code") code: String,
        @r("areaCode") areaCode: Int = 86,
        @r("referUid") referUid: Long? = null,
        @r("source") source: Int = 4
    ): Observable<ObjectDTO<LoginResp>>

    @e_2("api/auth/send_code")
    fun sendCode(
        @r(value = "phone") phone: String, @r(value = "areaCode") areaCode: Int
    ): Observable<ObjectDTO<Boolean>>

    /**
     * Unlike the login calls, this response is LoginResp itself, not wrapped in ObjectDTO; channel
     * defaults to 3 as in the other auth calls.
     */
    @e_2("api/auth/refresh_token")
    fun refreshToken(
        @r(value = "refreshToken") refreshToken: String,
        @r(value = "channel") channel: Int = 3
    ): Observable<LoginResp>
}
