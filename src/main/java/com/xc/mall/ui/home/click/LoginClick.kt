package com.xc.mall.ui.home.click

import android.view.View
import com.xc.mall.util.AppUtils

/**
 * [登录]点击事件
 */
internal class LoginClick(private val fragment: HomeMineFragment) : View.OnClickListener {
    /**
     * Calls fragment.reLogin through requireLogin; fragment.context may be null here.
     */
    override fun onClick(v: View?) {
        AppUtils.requireLogin({
            fragment.reLogin()
        }, fragment.context)
    }
}
