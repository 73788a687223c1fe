/*
 * Click handler for the invite page's clear control: it looks up the etSearch field on the
 * activity and empties its text.
 */
package com.xc.mall.ui.login

import android.view.View
import android.widget.EditText
import com.xc.mall.R

/**
 * 页面: 新的邀请码
 * 功能: 绑定清除点击事件
 */
class NewInviteClearListener(private val activity: NewInviteActivity) : View.OnClickListener {

    // 清除输入
    override fun onClick(v: View)
    {
        val etSearch = activity.findViewById<EditText>(R.id.etSearch)
        etSearch.setText("")
    }
}
