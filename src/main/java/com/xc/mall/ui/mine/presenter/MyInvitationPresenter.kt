/*
 * Requests the invitation info for the referral screen and passes it to MyInvitationSubscriber,
 * with no wait dialog shown.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.UserApiProvider
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.mine.view.ReferView as MyInvitationView

class MyInvitationPresenter(val view: MyInvitationView) : XCPresenter() {
    fun queryInviteInfo() {
        UserApiProvider.api()
            .inviteInfo()
            .retry(5)
            .compose(ObjectDtoTransformer())
            .subscribeWith(MyInvitationSubscriber(this))
            .addToContainer()
    }
}
