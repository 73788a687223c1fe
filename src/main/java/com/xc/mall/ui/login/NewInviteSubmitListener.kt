/*
 * Submit handler for the invite page with two modes chosen by activity.referId. Once a referrer id
 * is set, it registers the phone held in currentCode with the code and area code from the
 * launching intent. Otherwise it checks the etSearch text and runs an ID or phone search with next
 * set to true. Blank input only shows a toast.
 */
package com.xc.mall.ui.login

import android.view.View
import android.widget.EditText
import app.ui.common.XCToast
import app.ui.common.getValue as getTextValue
import com.xc.mall.R
import network.api.ApiException

/**
 * 页面: 新的邀请码
 * 功能: 绑定提交点击事件
 */
class NewInviteSubmitListener(private val activity: NewInviteActivity) : View.OnClickListener {

    // 点击事件
    override fun onClick(v: View)
    {
        // The area code falls back to 86 when the intent has no such int extra; a missing
        // PARAM_CODE extra makes the !! throw.
        if(activity.referId != null)
        {
            // 手机号注册
            activity.presenter.registerPhone(
                    activity.currentCode, activity.intent.getStringExtra(NewInviteActivity.Keys.PARAM_CODE)!!,
                    activity.intent.getIntExtra(NewInviteActivity.Keys.intKey(), 86), activity.referId!!)
        }
        else
        {
            // 搜索
            val code = activity.findViewById<EditText>(R.id.etSearch).getTextValue()

            if(code.isNotBlank())
            {
                if(code == activity.currentCode)
                {
                    activity.showError(ApiException(-102, activity.getString(R.string.invite_user_not_me)))
                }
                else
                {
                    if(code.startsWith("x", true))
                    {
                        // 搜索ID
                        activity.presenter.searchById(code, true)
                    }
                    else
                    {
                        // 搜索手机号
                        activity.presenter.searchByPhone(code, true)
                    }
                }
            }
            else
            {
                XCToast.show(activity, "请填写邀请人手机号或学号")
            }
        }
    }
}
