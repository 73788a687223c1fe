/*
 * Forwards each swipe-to-refresh gesture to the fragment's refreshData, which calls refresh on the
 * presenter.
 */
package com.xc.mall.ui.base

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FragmentRefreshListener(private val owner: BaseRefreshLoadFragment<*, *, *, *>) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        owner.refreshData()
    }
}
