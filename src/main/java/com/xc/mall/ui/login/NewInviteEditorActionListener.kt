/*
 * Handles the search key of the invite page's soft keyboard by reading the etSearch text and
 * sending it to the presenter as an ID or phone search, with next set to false.
 */
package com.xc.mall.ui.login

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.ui.common.getValue as getTextValue
import com.xc.mall.R
import network.api.ApiException

/**
 * 页面: 新的邀请码
 * 功能: 绑定回车搜索事件
 */
class NewInviteEditorActionListener(private val activity: NewInviteActivity)
    : TextView.OnEditorActionListener {

    // 监听回车键
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean
    {
        // 点击回车
        if(actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            // 搜索
            val code = activity.findViewById<EditText>(R.id.etSearch).getTextValue()
            // Entering the user's own currentCode is rejected locally with error -102 and never
            // reaches the presenter.
            if(code == activity.currentCode)
            {
                activity.showError(ApiException(-102, activity.getString(R.string.invite_user_not_me)))
            }
            else
            {
                // A leading x in either case, e.g. "X123", selects the ID search; any other text
                // is searched as a phone number.
                if(code.startsWith("x", true))
                {
                    // 搜索ID
                    activity.presenter.searchById(code, false)
                }
                else
                {
                    // 搜索手机号
                    activity.presenter.searchByPhone(code, false)
                }
            }
            return true
        }
        // Other editor actions are not consumed, so default handling still runs.
        return false
    }
}
