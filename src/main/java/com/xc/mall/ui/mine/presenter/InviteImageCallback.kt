/*
 * After the inherited success handling, hands the finished ShareImage to the invite view's
 * showShareImage.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver
import com.xc.mall.share.ShareImage

class InviteImageCallback(
    private val presenter: InviteFriendPresenter
) : ToastObserver<ShareImage>() {

    override fun onSuccess(t: ShareImage) {
        super.onSuccess(t)
        presenter.view.showShareImage(t)
    }
}
