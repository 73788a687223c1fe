/*
 * Last step of the VIP pay chain, reaching the detail activity's payWayJump through two owner
 * links.
 */
package com.xc.mall.ui.course.activity

internal class VipRightRefreshFunction(val owner: VipRightLoginFunction):
    () -> Unit {

    override fun invoke() {
        owner.owner.activity.payWayJump()
    }
}
