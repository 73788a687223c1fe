/*
 * Callback with no arguments that asks the owner's activity to refresh its data.
 */
package com.xc.mall.ui.course.activity

class ReloadAction(val owner: GoodDetailClickListener) : () -> Unit {
    override fun invoke() {
        reload()
    }

    private fun reload() {
        owner.activity.refreshData()
    }
}
