package com.xc.mall.ui.dialog

/**
 * Tabs of the live room's management panel; the presenter loads each tab's user list by them.
 */
object LiveManageDialog {
    const val onlineTab = 0
    const val outUserTab = 1
    const val banTab = 2
    const val totalTab = 3
}
