/*
 * Binds the adapter's load-more request to the activity's presenter, fetching more for the current
 * goodId.
 */
package com.xc.mall.ui.course.activity

import com.chad.library.adapter.base.BaseQuickAdapter

internal class GoodDetailLoadMoreListener(private val activity: GoodDetailActivity) : BaseQuickAdapter.RequestLoadMoreListener {
  override fun onLoadMoreRequested() {
    activity.presenter.loadMore(activity.goodId)
  }
}
