/*
 * Runnable that calls the owner's startRefresh each time it runs.
 */
package com.xc.mall.ui.base

internal class RefreshRunnable(private val owner: BaseRefreshLoadActivity<*, *, *, *>) : Runnable {
    override fun run() {
        owner.startRefresh()
    }
}
