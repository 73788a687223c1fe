package com.xc.mall.ui.mine.activity

/**
 * A no-argument function that, when invoked, opens the chooser dialog on the owner's activity.
 */
internal class MyVipRefreshLambda(private val owner: MyVipLoadCallback) : () -> Unit {
    override fun invoke() {
        refresh()
    }

    fun refresh() {
        owner.activity.showChoseDialog()
    }
}
