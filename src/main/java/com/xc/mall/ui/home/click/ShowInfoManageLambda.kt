/*
 * A no-argument function object whose invoke opens MyInfoManageActivity, using the context of the
 * fragment held by the wrapper.
 */
package com.xc.mall.ui.home.click

import com.xc.mall.ui.mine.activity.MyInfoManageActivity

internal class ShowInfoManageLambda(private val wrapper: LoginClick) : () -> Unit {
    override fun invoke() {
        showInfoManage()
    }

    fun showInfoManage() = MyInfoManageActivity.start(wrapper.fragment.requireContext())
}
