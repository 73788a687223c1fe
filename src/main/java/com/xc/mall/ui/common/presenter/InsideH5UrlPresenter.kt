/*
 * Forwards BaseH5UrlPresenter's callbacks to a JsBridgeView. Waiting becomes showWait, the save
 * result's flag goes to setLoading, and each JS result goes to onJsResult.
 */
package com.xc.mall.ui.common.presenter

import com.xc.mall.bean.custome.JsDTO
import com.xc.mall.bean.custome.JsVo
import com.xc.mall.webview.JsBridgeView
import com.xc.mall.ui.base.presenter.BaseH5UrlPresenter

class InsideH5UrlPresenter(private val view: JsBridgeView) : BaseH5UrlPresenter() {

    override fun showWaiting() {
        view.showWait()
    }

    override fun onSaveResult(flag: Boolean) {
        view.setLoading(flag)
    }

    override fun onMainThread(t: JsDTO<JsVo>) {
        view.onJsResult(t)
    }

}
