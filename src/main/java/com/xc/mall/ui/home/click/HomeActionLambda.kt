/*
 * Adapts the owner fragment's doBind call into a no-argument Function0 callback.
 */
package com.xc.mall.ui.home.click

class HomeActionLambda(private val owner: ReferralClickListener) : Function0<Unit> {
    override fun invoke() {
        runAction()
    }

    fun runAction() {
        owner.fragment.doBind()
    }
}
