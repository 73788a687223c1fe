/*
 * Confirms the inviter choice: stores it in inviteeId, dismisses the dialog and reports the id.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View

/**
 * 确认更换邀请人事件
 */
internal class InviteConfirmListener(
    private val dialog: Dialog,
    private val owner: InviteDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 优先使用用户选择的内容
        owner.inviteeId = owner.selectedId
        // Falls back to the stored inviter, so confirmCallback may still get null when neither id
        // exists.
        if (owner.inviteeId == null)
            owner.inviteeId = owner.user?.id
        dialog.dismiss()
        owner.getConfirmCallback()?.accept(owner.inviteeId)
    }
}
