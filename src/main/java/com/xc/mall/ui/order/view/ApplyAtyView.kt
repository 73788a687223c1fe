/*
 * A paged list of AtyFormVo rows that also receives a management summary, an apply result with its
 * id, a status and a count, and supplies atyKeyword.
 */
package com.xc.mall.ui.order.view

import com.xc.mall.bean.entity.ApplyAtyManageVo
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.ui.base.view.PagedDataView

interface ApplyAtyView : PagedDataView<AtyFormVo> {
    fun showApplyAtyManage(vo: ApplyAtyManageVo)
    fun showApplyResult(success: Boolean, id: Long)
    fun showStatus(status: Int)
    fun showCount(count: Int)
    val atyKeyword: String
}
