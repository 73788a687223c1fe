/*
 * Passes each parsed JsDTO<JsVo> to the presenter's onResult. Errors fall through to
 * ToastObserver's own handling.
 */
package com.xc.mall.ui.base.presenter

import com.xc.mall.bean.custome.JsDTO
import com.xc.mall.bean.custome.JsVo
import com.xc.mall.data.response.ToastObserver

class JsDtoObserver(private val presenter: BaseH5UrlPresenter) : ToastObserver<JsDTO<JsVo>>() {

    override fun onNext(t: JsDTO<JsVo>) {
        presenter.onResult(t)
    }
}
