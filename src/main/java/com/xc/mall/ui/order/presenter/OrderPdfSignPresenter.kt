package com.xc.mall.ui.order.presenter

import com.xc.mall.api.OrderApi
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.common.presenter.CommonPdfPresenter
import com.xc.mall.ui.order.view.InviteView

/**
 * Signing an order's contract: the signer's real-name state and certification, the contract PDF
 * and its signing, then the sign-up step that follows.
 */
class OrderPdfSignPresenter(view: InviteView) : CommonPdfPresenter<InviteView>(view) {
    private var orderSn = ""

    @JvmName("viewOf")
    fun getView() = view

    /** The contract is kept as a temporary file, replaced once it is signed. */
    fun inviteOrder() {
        temp = true
    }

    /** Whether the user has passed the real-name certification. */
    fun auth() {
        view.showWait()
        OrderApi.instance().getESignAuth().compose(ObjectDtoTransformer())
                .subscribeWith(PdfSignBoolObserver(this)).add()
    }

    fun certify(name: String, idCard: String) {
        view.showWait()
        OrderApi.instance().certifyESign(name, idCard).compose(BaseDtoTransformer())
                .subscribeWith(OrderPdfSignObserver(this)).add()
    }

    /** again: the order is loaded after signing, to go on to the sign-up. */
    fun orderByOrderSn(orderSn: String, again: Boolean) {
        this.orderSn = orderSn
        if (again) view.showWait()
        OrderApi.instance().getDetailByOrderSn(orderSn).compose(ObjectDtoTransformer())
                .subscribeWith(PdfSignOrderObserver(this, again)).add()
    }

    /** The link of the order's contract PDF. */
    fun inviteUrl(orderSn: String) {
        this.orderSn = orderSn
        view.showWait()
        OrderApi.instance().createOrderPdfSign(orderSn).compose(ObjectDtoTransformer())
                .subscribeWith(PdfSignStringObserver(this)).add()
    }

    fun qiniuPdf(url: String) = downloadPdf(url)

    fun requestSign(orderSn: String) {
        this.orderSn = orderSn
        signPdf()
    }

    fun confirmSign(orderSn: String) = inviteUrl(orderSn)

    fun checkAuth() = auth()

    fun submitIdentity(name: String, idCard: String) = certify(name, idCard)

    fun signPdf() {
        view.showWait()
        OrderApi.instance().signOrderPdfSign(orderSn).compose(ObjectDtoTransformer())
                .subscribeWith(PdfSignMessageObserver(this)).add()
    }

    /** Which sign-up step follows, from the order's sign-ups. */
    fun again(orderVo: OrderVo) {
        view.showWait()
        OrderApi.instance().getAtyApplyManageList(orderVo.orderSn).compose(ObjectDtoTransformer())
                .subscribeWith(PdfSignPlanObserver(this, orderVo)).add()
    }
}
