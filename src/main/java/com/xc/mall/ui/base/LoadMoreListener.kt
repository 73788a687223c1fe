/*
 * Adapter load-more listener that passes each load-more request to the owning activity's loadMore.
 */
package com.xc.mall.ui.base

import com.chad.library.adapter.base.BaseQuickAdapter

internal class LoadMoreListener(private val owner: BaseRefreshLoadActivity<*, *, *, *>) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        owner.loadMore()
    }
}
