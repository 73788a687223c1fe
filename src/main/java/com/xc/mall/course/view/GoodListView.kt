/*
 * View contract for a refreshable, loadable GoodVo list with nothing added.
 */
package com.xc.mall.course.view

import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.ui.base.view.RefreshLoadView

interface GoodListView : RefreshLoadView<GoodVo>
