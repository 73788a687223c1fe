/*
 * Sends a feedback object to the user API's submitFeedback and maps the reply through ApiFunction
 * into a BaseDTO; being an object, it holds no state.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.api.UserApiProvider
import com.xc.mall.bean.entity.FeedbackVo
import com.xc.mall.data.response.ApiFunction as BaseDtoFunction
import com.xc.xclib.dto.BaseDTO
import io.reactivex.Observable
import io.reactivex.functions.Function

object SubmitFeedbackFunc : Function<FeedbackVo, Observable<BaseDTO>> {

    override fun apply(t: FeedbackVo): Observable<BaseDTO> {
        return UserApiProvider.getApi().submitFeedback(t)
                .map(BaseDtoFunction())
    }
}
