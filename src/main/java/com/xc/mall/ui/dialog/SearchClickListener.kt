/*
 * Handles the search button. It ignores a blank field, refuses the signed-in user's own phone or
 * username, and routes the key to the search or failure callback. It then shows the searching
 * status.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View
import app.ui.common.getValue as getTextValue
import com.xc.mall.R
import user.session.UserSession

/**
 * 点击搜索事件
 */
internal class SearchClickListener(
    private val dialog: Dialog,
    private val owner: InviteDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        val key = owner.phoneInput?.getTextValue()
        if (key.isNullOrBlank())
            return
        val me = UserSession.instance.user
        // Suffix match, so a key that ends in the own phone, such as that phone with a country
        // prefix, counts as oneself; the username match ignores case.
        if (me?.phone?.let { key.endsWith(it) } == true ||
            me?.username?.let { key.endsWith(it, true) } == true
        ) {
            owner.showError(dialog.context.getString(R.string.invite_user_not_me))
            return
        }
        // Only keys that start with x or X go to searchCallback; any other key goes unchanged to
        // failCallback.
        if (key.startsWith("x", true)) {
            owner.getSearchCallback()?.accept(key)
        } else {
            owner.getFailCallback()?.accept(key)
        }
        owner.referView?.visibility = View.GONE
        owner.statusView?.visibility = View.VISIBLE
        owner.statusView?.text = "搜索中..."
    }

}
