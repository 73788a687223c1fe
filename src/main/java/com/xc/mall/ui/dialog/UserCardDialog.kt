/*
 * Dialog that fills avatar, nickname and contact line from a UserCard on each show; its single
 * button dismisses it.
 */
package com.xc.mall.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.bean.entity.UserCard
import com.xc.xclib.photo.PhotoLoader

/**
 * A user's card: avatar, nickname and, when public, phone or WeChat number.
 */
class UserCardDialog(private val context: Context) {
    private val dialog = CommonDialog(R.layout.dialog_mine_ref_info).createDialog(context)

    init {
        dialog.findViewById<View>(R.id.btnKnown)!!.setOnClickListener { dialog.dismiss() }
    }

    fun show(userCard: UserCard) {
        PhotoLoader.load(context, dialog.findViewById(R.id.ivAvatar)!!, userCard.avatar)
        dialog.findViewById<TextView>(R.id.tvName)!!.text = userCard.nickname
        // A public card shows the cellphone, or the WeChat number when the cellphone is null. A
        // card that is not public shows an empty line.
        dialog.findViewById<TextView>(R.id.tvPhone)!!.text =
            if (userCard.isPublic) userCard.cellphone ?: userCard.wxNumber else null
        dialog.show()
    }

    fun isShowing() = dialog.isShowing
}
