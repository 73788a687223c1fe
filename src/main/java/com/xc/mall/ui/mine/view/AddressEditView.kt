package com.xc.mall.ui.mine.view

import com.xc.mall.ui.base.view.LoadingView

/**
 * Address form: an added address answers with its new id, an update with no data.
 */
interface AddressEditView : LoadingView {
    fun onAddSuccess(id: Long)
    fun onUpdateSuccess()

    fun selectAddress(id: Long) = onAddSuccess(id)
    fun finishPage() = onUpdateSuccess()
}
