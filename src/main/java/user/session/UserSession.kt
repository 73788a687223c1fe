package user.session

import com.xc.xclib.bean.entity.BaseUser
import com.xc.xclib.bean.entity.UserAccessToken
import app.ui.common.UserStore

//用户信息 全局缓存对象
object UserSession {

    /**
     * Starts from the stored value; every assignment, null included, is also written to UserStore.
     */
    var user: BaseUser? = UserStore.user
        set(value) {
            field = value
            UserStore.saveUser(value)
        }

    var token: UserAccessToken? = UserStore.token
        set(value) {
            field = value
            UserStore.saveToken(value)
        }
}
