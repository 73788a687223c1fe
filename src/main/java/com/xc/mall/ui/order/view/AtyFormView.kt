/*
 * A loading-capable screen for one activity form and its submit result. onFormLoaded and
 * onApplyResult are defaults that forward to the two show methods.
 */
package com.xc.mall.ui.order.view

import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.ui.base.view.LoadingView
import com.xc.xclib.dto.BaseDTO

interface AtyFormView : LoadingView {
    fun showAtyForm(form: AtyFormVo)
    fun showFormResult(result: BaseDTO)

    fun onFormLoaded(form: AtyFormVo) = showAtyForm(form)
    fun onApplyResult(result: BaseDTO) = showFormResult(result)
}
