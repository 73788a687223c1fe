/*
 * On every text change, updates the invite screen's clear icon and confirm button from the current
 * input.
 */
package com.xc.mall.ui.login

import android.widget.Button
import android.widget.ImageView
import com.xc.mall.R
import com.xc.xclib.base.TextWatcherAdapter
import app.ui.common.setVisibleBoolean as setVisibleByBoolean

class InviteInputWatcher(val activity: NewInviteActivity) : TextWatcherAdapter() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.findViewById<ImageView>(R.id.ivClear).setVisibleByBoolean(!s.isNullOrEmpty())
        // Blank and empty are checked differently: input of only spaces shows the clear icon but
        // keeps confirm disabled.
        activity.findViewById<Button>(R.id.btnConfirm).isEnabled = !s.isNullOrBlank()
    }
}
