/*
 * Resets every fragment that implements InvitationSearchFilter by searching with all four filters
 * null, and skips all other fragments.
 */
package com.xc.mall.ui.mine.activity

class MyInvitationRefreshTask(private val activity: MyInvitationActivity): Runnable {
    
    override fun run() {
        activity.fragments.forEach {
            if(it is InvitationSearchFilter) {
                it.search(null, null, null, null)
            }
        }
    }
}
