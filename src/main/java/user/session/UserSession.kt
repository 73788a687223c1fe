/*
 * Holds the current user and access token in memory, loading both from UserStore on first access;
 * every assignment to either one also saves it through UserStore.
 */
package user.session

import com.xc.xclib.bean.entity.BaseUser
import com.xc.xclib.bean.entity.UserAccessToken
import app.ui.common.UserStore

//用户信息 全局缓存对象
object UserSession {
    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: UserSession get() = this


    var user: BaseUser? = UserStore.getUser()
        set(value) {
            field = value
            UserStore.saveUser(value)
        }

    var token: UserAccessToken? = UserStore.getToken()
        set(value) {
            field = value
            UserStore.saveToken(value)
        }
}
