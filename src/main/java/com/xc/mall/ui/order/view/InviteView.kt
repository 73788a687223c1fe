/*
 * Callbacks for the invite screen. The default methods at the end only rename calls onto the
 * abstract Invite methods, so an event handled under either name reaches the same implementation.
 */
package com.xc.mall.ui.order.view

import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.common.view.CommonPdfView
import java.io.File

/**
 * A PDF screen (CommonPdfView) whose downloaded file arrives in saveFile.
 */
interface InviteView : CommonPdfView {

    override fun saveFile(file: File)

    override fun onGetFile(file: File) = saveFile(file)

    fun showInviteLink(link: String)

    fun showInviteMessage(message: String)

    fun setInviteEnabled(enabled: Boolean)

    fun showInviteResult(code: Int, orderId: Long)

    fun showInviteOrder(vo: OrderVo, share: Boolean)

    fun showInviteEmpty()

    /**
     * Certification status directly enables or disables inviting.
     */
    fun showSignResult(certified: Boolean) = setInviteEnabled(certified)
    fun onPdfSigned() = showInviteEmpty()
    fun showPdfUrl(url: String) = showInviteLink(url)
    fun showMessage(message: String) = showInviteMessage(message)
    /**
     * again is passed on unchanged as share.
     */
    fun showOrder(vo: OrderVo, again: Boolean) = showInviteOrder(vo, again)
    /**
     * next becomes showInviteResult's code and productId becomes its orderId, in that order.
     */
    fun showPlan(next: Int, productId: Long) = showInviteResult(next, productId)
}
