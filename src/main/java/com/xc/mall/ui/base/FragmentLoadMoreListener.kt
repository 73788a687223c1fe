/*
 * Turns the adapter's load-more request into a call to the fragment's loadMore, which asks the
 * presenter for the next page.
 */
package com.xc.mall.ui.base

import com.chad.library.adapter.base.BaseQuickAdapter

class FragmentLoadMoreListener(private val owner: BaseRefreshLoadFragment<*, *, *, *>)
    : BaseQuickAdapter.RequestLoadMoreListener {

    override fun onLoadMoreRequested() {
        owner.loadMore()
    }
}
