package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.util.AppUtils

/**
 * [登录]点击事件
 */
internal class LoginClick(val fragment: HomeMineFragment) : View.OnClickListener {
    /**
     * Opens the profile through requireLogin; fragment.context may be null here.
     */
    override fun onClick(v: View?) {
        AppUtils.requireLogin(ShowInfoManageLambda(this), fragment.context)
    }
}
