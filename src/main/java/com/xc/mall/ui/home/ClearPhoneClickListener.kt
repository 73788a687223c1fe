/*
 * Clears the phone EditText in the feedback activity, then gives it input focus so the user can
 * type again.
 */
package com.xc.mall.ui.home

import android.view.View
import android.widget.EditText
import com.xc.mall.ViewIds

class ClearPhoneClickListener(private val activity: FeedBackActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<EditText>(ViewIds.etPhone)?.setText("")
        activity.findViewById<EditText>(ViewIds.etPhone)?.requestFocus()
    }
}
