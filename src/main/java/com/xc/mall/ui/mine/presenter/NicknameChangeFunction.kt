/*
 * RxJava flat-map step that takes the string inside an ObjectDTO and sends it as the last of
 * ChangeUserReq's five arguments in an update-user request. It also records the string in a shared
 * holder.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.UserApiProvider
import com.xc.mall.bean.req.ChangeUserReq
import com.xc.xclib.dto.BaseDTO
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

private class NicknameChangeFunction(
    private val userNameHolder: Ref.ObjectRef<String>
) : Function<ObjectDTO<String>, Observable<BaseDTO>> {

    override fun apply(it: ObjectDTO<String>): Observable<BaseDTO> {
        val req = ChangeUserReq(null, null, null, null, it.data)
        val observable = UserApiProvider.api.updateUser(req)
        // The holder is filled as soon as the request Observable is created, not when the update
        // succeeds. A callback that shares the same Ref can read the value later.
        userNameHolder.element = it.data
        return observable
    }
}
