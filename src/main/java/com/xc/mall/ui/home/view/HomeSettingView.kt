package com.xc.mall.ui.home.view

import com.xc.mall.ui.base.view.PagedDataView
import com.xc.mall.ui.home.adapter.HomeFindEntity

/**
 * Paged HomeFindEntity view that exposes a goods group id and an optional current id.
 */
interface HomeSettingView : PagedDataView<HomeFindEntity> {

    val goodsGroupId: Long

    val currentId: Long?

}
