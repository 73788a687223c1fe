/*
 * Receives the list adapter's load-more request and passes it on by calling reloadData on its
 * BaseRefreshActivity owner.
 */
package com.xc.mall.ui.base

import com.chad.library.adapter.base.BaseQuickAdapter

class ActivityLoadMoreListener(private val owner: BaseRefreshActivity<*, *, *, *>) : BaseQuickAdapter.RequestLoadMoreListener {

    override fun onLoadMoreRequested() {
        owner.reloadData()
    }
}
