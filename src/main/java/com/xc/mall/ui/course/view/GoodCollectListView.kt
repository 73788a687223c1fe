package com.xc.mall.ui.course.view

import com.xc.mall.bean.entity.GoodCollectionVo
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * The user's collected goods.
 */
interface GoodCollectListView : RefreshLoadView<GoodCollectionVo>
