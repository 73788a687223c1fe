/*
 * Declares the login and phone-binding endpoints as a Retrofit interface, each a GET with query
 * parameters that returns an RxJava Observable. Most login calls wrap their result in ObjectDTO,
 * while bindCellPhone and refreshToken parse the body straight into their own type.
 */
package unnamed

import com.xc.xclib.bean.entity.BindCellPhoneVo
import com.xc.xclib.bean.resp.LoginResp
import com.xc.xclib.dto.ObjectDTO
import network.api.API as Api
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface LoginService {
    companion object {
        fun createService(): LoginService = Api.create(
            LoginService::class.java)

        /**
         * The getter calls createService on every read instead of keeping one instance.
         */
        val instance: LoginService get() = createService()
    }

    @GET("api/auth/wx/wx_code")
    fun wxCodeLogin(
        @Query("code") code: String,
        @Query("channel") channel: Int = 3
    ): Observable<ObjectDTO<LoginResp>>

    @GET("api/user/my/bindCellphone")
    fun bindCellPhone(
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("areaCode") areaCode: Int
    ): Observable<BindCellPhoneVo>

    @GET("api/auth/phone_code")
    fun loginByPhone(
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("areaCode") areaCode: Int = 86,
        @Query("channel") channel: Int = 3
    ): Observable<ObjectDTO<LoginResp>>

    /**
     * referUid defaults to null, and Retrofit leaves a null query value out of the URL, so a call
     * without a referrer sends no referUid parameter.
     */
    @GET("api/auth/phone_code_register")
    fun registerPhoneCode(
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("areaCode") areaCode: Int = 86,
        @Query("referUid") referUid: Long? = null,
        @Query("source") source: Int = 4
    ): Observable<ObjectDTO<LoginResp>>

    @GET("api/auth/send_code")
    fun sendCode(
        @Query(value = "phone") phone: String, @Query(value = "areaCode") areaCode: Int
    ): Observable<ObjectDTO<Boolean>>

    @GET("api/auth/refresh_token")
    fun refreshToken(
        @Query(value = "refreshToken") refreshToken: String,
        @Query(value = "channel") channel: Int = 3
    ): Observable<LoginResp>
}
