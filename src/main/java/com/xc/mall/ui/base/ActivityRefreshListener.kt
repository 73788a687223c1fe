/*
 * Hands each swipe-to-refresh gesture to its BaseRefreshActivity owner by calling loadNextPage on
 * it.
 */
package com.xc.mall.ui.base

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ActivityRefreshListener(private val owner: BaseRefreshActivity<*, *, *, *>)
    : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        owner.loadNextPage()
    }
}
