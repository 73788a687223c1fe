/*
 * Empties the phone field and rebinds the stored inviter, which again shows its details or its
 * error.
 */
package com.xc.mall.ui.dialog

import android.view.View

/**
 * 清除手机号码
 */
internal class ClearClickListener(private val owner: InviteDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.phoneInput?.setText("")
        owner.bindUser(owner.user, owner.user?.phone)
    }
}
