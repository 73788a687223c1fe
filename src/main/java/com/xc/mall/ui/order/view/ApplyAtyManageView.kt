package com.xc.mall.ui.order.view

import com.xc.mall.bean.entity.ApplyAtyManageVo
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.ui.base.view.PagedDataView

/**
 * The sign-ups of one order: their summary, the results of deleting and confirming one, and
 * whether its activity has courses to choose. The view also supplies the order number.
 */
interface ApplyAtyManageView : PagedDataView<AtyFormVo> {
    fun getOrderSn(): String
    fun onHeadData(t: ApplyAtyManageVo)
    fun onDelItem(pos: Int)
    fun onConfirmItem(pos: Int)
    fun onChooseEmpty(empty: Boolean, pid: Long)

    fun getAtyKeyword() = getOrderSn()
    fun showManageInfo(t: ApplyAtyManageVo) = onHeadData(t)
    fun showRejected(pos: Int) = onDelItem(pos)
    fun showAccepted(pos: Int) = onConfirmItem(pos)
    fun setListState(empty: Boolean, pid: Long) = onChooseEmpty(empty, pid)
}
