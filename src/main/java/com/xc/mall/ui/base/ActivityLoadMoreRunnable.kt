/*
 * A Runnable that calls showRefreshing on its BaseRefreshActivity owner whenever it runs.
 */
package com.xc.mall.ui.base

class ActivityLoadMoreRunnable(private val owner: BaseRefreshActivity<*, *, *, *>) : Runnable {

    override fun run() {
        owner.showRefreshing()
    }
}
