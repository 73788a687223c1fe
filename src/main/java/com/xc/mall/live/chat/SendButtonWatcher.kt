/*
 * Keeps the chat send button enabled only while AppUtils reports live status 0 and the input holds
 * text.
 */
package com.xc.mall.live.chat

import android.text.Editable
import android.widget.Button
import com.xc.mall.ViewIds
import com.xc.mall.util.AppUtils
import com.xc.xclib.base.SimpleTextWatcher

class SendButtonWatcher internal constructor(val chatFragment: CourseLivingChatFragment) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        val loginBtn = chatFragment.requireView().findViewById<Button>(ViewIds.btnSend)
        // The elvis binds tighter than the comparison, so null text counts as length 0, and "  "
        // trims to length 0, which disables the button.
        loginBtn!!.isEnabled = AppUtils.getLiveStatus(chatFragment.courseLive) == 0 && let { s?.toString()?.trim()?.length ?: 0 > 0 }
    }
}
