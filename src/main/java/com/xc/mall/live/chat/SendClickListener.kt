/*
 * Handles the send button. When AppUtils reports live status 0, it posts the typed text as a live
 * comment through the presenter and clears the input. Any other status disables both the button
 * and the input and replaces the hint.
 */
package com.xc.mall.live.chat

import android.view.View
import android.widget.Button
import android.widget.EditText
import app.ui.common.getValue as getTextValue
import com.xc.mall.ViewIds
import com.xc.mall.util.AppUtils

internal class SendClickListener(val chatFragment: CourseLivingChatFragment) :View.OnClickListener{
    override fun onClick(v: View) {
        val et = chatFragment.requireView().findViewById<EditText>(ViewIds.etContent)
        // The text is read before the status is checked and is not trimmed or checked for blank
        // here.
        val comment = et!!.getTextValue()

        // Status 0 is the only value that posts; every other value locks the input instead.
        if (AppUtils.getLiveStatus(chatFragment.courseLive) == 0) {
            chatFragment.presenter.addLivingComment(
                    chatFragment.courseLive?.courseId,
                    chatFragment.courseLive?.id,
                    comment
            )
            //发完后把/etContent置空
            chatFragment.requireView().findViewById<EditText>(ViewIds.etContent)!!.setText("")
        }else{
            // Nothing in this listener turns these controls back on once they are disabled.
            val loginBtn = chatFragment.requireView().findViewById<Button>(ViewIds.btnSend)
            loginBtn!!.isEnabled = false
            chatFragment.requireView().findViewById<EditText>(ViewIds.etContent)!!.isEnabled = false
            chatFragment.requireView().findViewById<EditText>(ViewIds.etContent)!!.hint="禁言中"
        }
    }

}
