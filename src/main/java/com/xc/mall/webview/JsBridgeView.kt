/*
 * Loading view receiving JavaScript bridge results, with a flag to turn loading on or off.
 */
package com.xc.mall.webview

import com.xc.mall.bean.custome.JsDTO
import com.xc.mall.bean.custome.JsVo
import com.xc.mall.ui.base.view.LoadingView

/**
 * js交互接口
 *
 */

interface JsBridgeView : LoadingView {

    fun onJsResult(result: JsDTO<JsVo>)

    fun setLoading(loading: Boolean)
}
