/*
 * Presenter for the activity application form: getApplyForm loads an initial AtyFormVo either by
 * activity id or by order number, and applyAty submits the filled form either as an update or as a
 * new entry. Both show a wait state first, then route the DTO stream to AtyFormObserver or
 * AtyOrderApplyObserver, which receive this presenter, and register the subscription with
 * addDisposable.
 */
package com.xc.mall.ui.order.presenter

import com.xc.mall.api.OrderApi
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.order.view.AtyFormView
import com.xc.xclib.dto.BaseDTO
import com.xc.xclib.dto.ObjectDTO
import io.reactivex.Observable

/**
 * 活动申请
 */
class AtyOrderApplyPresenter(val view: AtyFormView) : XCPresenter() {

    /**
     * With useActId true only id is sent and orderSn is ignored; with false only orderSn is sent
     * and id is ignored.
     */
    private fun getInitObserver(orderSn: String, id: Long, useActId: Boolean): Observable<ObjectDTO<AtyFormVo>> {
        return if (useActId) OrderApi.instance().initApplicationFormById(id)
        else OrderApi.instance().initApplicationFormByOrderSn(orderSn)
    }

    @JvmName("viewOf")
    fun getView() = view

    fun getApplyForm(orderSn: String, id: Long, useActId: Boolean) {
        view.showWait()
        getInitObserver(orderSn, id, useActId)
                .compose(ObjectDtoTransformer())
                .subscribeWith(AtyFormObserver(this))
                .run(::addDisposable)
    }

    private fun getApplyObserver(atyFormVo: AtyFormVo, isUpdate: Boolean): Observable<BaseDTO> {
        return if (isUpdate) OrderApi.instance().updateAtyForm(atyFormVo)
        else OrderApi.instance().addAtyForm(atyFormVo)
    }

    fun applyAty(atyFormVo: AtyFormVo, isUpdate:Boolean) {
        view.showWait()
        getApplyObserver(atyFormVo, isUpdate)
                .compose(BaseDtoTransformer())
                .subscribeWith(AtyOrderApplyObserver(this))
                .run(::addDisposable)
    }

}
