/*
 * Fetches the user's integral data behind a wait dialog and passes the unwrapped reply to
 * MyIntegralSubscriber for display.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.UserApiProvider
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.mine.view.MyIntegralView

class MyIntegralPresenter(val view: MyIntegralView) : XCPresenter() {
    fun getIntegral() {
        view.showWait()
        UserApiProvider.api()
            .integral()
            .compose(ObjectDtoTransformer())
            .subscribeWith(MyIntegralSubscriber(this))
            .addToContainer()
    }

}
