/*
 * On click, passes an OpenNoticeLambda built from this listener to AppUtils.requireLogin. The
 * fragment is public so that the lambda can reach it.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.util.AppUtils

/** 登录判断回调封装 */
class LoginGuardClickListener(val fragment: HomeMineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtils.requireLogin(OpenNoticeLambda(this@LoginGuardClickListener), fragment.requireContext())
    }
}
