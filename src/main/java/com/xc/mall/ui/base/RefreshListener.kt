/*
 * Swipe-to-refresh listener that calls the owner's refreshData on each pull.
 */
package com.xc.mall.ui.base

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class RefreshListener(private val owner: BaseRefreshLoadActivity<*, *, *, *>) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        owner.refreshData()
    }
}
