package com.xc.mall.ui.order.view

import com.xc.mall.bean.entity.GoodStoreInfo
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * The stores where a good can be picked up.
 */
interface OrderChooseStoreView : RefreshLoadView<GoodStoreInfo>
