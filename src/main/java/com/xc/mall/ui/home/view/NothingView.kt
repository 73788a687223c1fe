/*
 * A RefreshLoadView of plain strings that adds no calls of its own.
 */
package com.xc.mall.ui.home.view

import com.xc.mall.ui.base.view.RefreshLoadView

interface NothingView : RefreshLoadView<String>
