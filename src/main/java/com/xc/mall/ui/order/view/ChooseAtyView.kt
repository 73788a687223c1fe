/*
 * A paged list of ChooseAtyVo rows that also exposes chooseAtyId.
 */
package com.xc.mall.ui.order.view

import com.xc.mall.bean.entity.ChooseAtyVo
import com.xc.mall.ui.base.view.PagedDataView

interface ChooseAtyView : PagedDataView<ChooseAtyVo> {
    val chooseAtyId: Long
}
