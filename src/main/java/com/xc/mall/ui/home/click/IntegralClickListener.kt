/*
 * On click, runs a lambda through AppUtils.requireLogin that opens MyIntegralActivity with the
 * fragment's context and the user's integrals. The integrals are null when userVo is null.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.ui.mine.activity.MyIntegralActivity
import com.xc.mall.util.AppUtils

/** 我的金币 */
class IntegralClickListener(private val fragment: HomeMineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.requireLogin({ MyIntegralActivity.start(fragment.requireContext(), fragment.userVo?.integrals) }, fragment.requireContext())
    }
}
