/*
 * Persists the current BaseUser and UserAccessToken as Moshi JSON strings in the "elif_resu_ps"
 * preferences file under separate keys. Each get reads the string back through SpUtil and parses
 * it with MoshiUtil.
 */
package app.ui.common

import androidx.annotation.Nullable
import com.xc.xclib.bean.entity.BaseUser
import com.xc.xclib.bean.entity.UserAccessToken
import com.squareup.moshi.Types

object UserStore {
fun saveUser(@Nullable user: BaseUser?){
    // A null user becomes a null JSON string, so putString clears the stored entry.
    val json = if(user==null) null
                else MoshiUtil.toJson(user, Types.newParameterizedType(BaseUser::class.java))
    SpUtil.putString(preferencesName = "elif_resu_ps", key ="user_info", value = json)
}

fun getUser():BaseUser?{
    val json = SpUtil.getString2(preferencesName =  "elif_resu_ps", key = "user_info")
    // Returns null when nothing is stored or the stored string is blank.
    return MoshiUtil.fromJson<BaseUser>(json, Types.newParameterizedType(BaseUser::class.java))
}

fun saveToken(@Nullable token: UserAccessToken?){
    val json = if(token==null) null else MoshiUtil.toJson(token, Types.newParameterizedType(
            UserAccessToken::class.java))
    SpUtil.putString(preferencesName =  "elif_resu_ps",key = "user_token", value = json)
}

fun getToken(): UserAccessToken?{
    val json = SpUtil.getString2(preferencesName =  "elif_resu_ps",key = "user_token")
    return MoshiUtil.fromJson<UserAccessToken>(json, Types.newParameterizedType(UserAccessToken::class.java))
}
}
