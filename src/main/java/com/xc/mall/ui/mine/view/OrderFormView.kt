package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.ui.base.view.PagedDataView

/**
 * Paged AtyFormVo list; GoodRate is delivered separately from page data.
 */
interface OrderFormView : PagedDataView<AtyFormVo>{
    fun showRate(rating: GoodRate)
}
