/*
 * On the adapter's load-more request, asks the page's presenter for more comments on its current
 * good.
 */
package com.xc.mall.ui.course.activity

import com.chad.library.adapter.base.BaseQuickAdapter

class LoadMoreListener(val activity: GoodDetailActivity) : BaseQuickAdapter.RequestLoadMoreListener{
    override fun onLoadMoreRequested() {
        GoodDetailActivity.getPresenter(activity).loadMoreComments(GoodDetailActivity.getGoodId(activity))
    }
}
