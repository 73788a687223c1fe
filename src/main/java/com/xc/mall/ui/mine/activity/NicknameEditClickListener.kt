/*
 * Launches EditSingleActivity for the nickname with the title 设置昵称 and hint 请输入昵称 when clicked.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import android.widget.TextView
import com.xc.mall.ViewIds
import com.xc.mall.ui.base.EditSingleActivity

class NicknameEditClickListener(private val activity: MyInfoManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Prefills the shown nickname; the result returns to the activity under
        // REQ_NICK.
        EditSingleActivity
            .start(
                activity,
                "设置昵称",
                "请输入昵称",
                activity.findViewById<TextView>(ViewIds.tvNickname).text.toString(),
                16,
                2,
                activity.REQ_NICK
            )
    }
}
