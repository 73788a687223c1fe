package com.xc.mall.ui.order.view

import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.webview.FileDownloadView

/**
 * Extends FileDownloadView, so invite screens also take file download callbacks.
 */
interface InviteView : FileDownloadView {

    fun showInviteLink(link: String)

    fun showInviteMessage(message: String)

    fun setInviteEnabled(enabled: Boolean)

    fun showInviteResult(code: Int, orderId: Long)

    fun showInviteOrder(vo: OrderVo, share: Boolean)

    fun showInviteEmpty()
}
