/*
 * Action that shows the referrer dialog, building it on first use and caching it in
 * fragment.refDialog. The name and phone arguments are ignored, and the texts and avatar come from
 * fragment.userVo instead.
 */
package com.xc.mall.ui.home.click

import android.widget.ImageView
import android.widget.TextView
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.xclib.photo.PhotoLoader

/**
 * [显示推荐人信息弹窗]Action
 */
internal class ShowReferDialogAction(
    val fragment: HomeMineFragment
) : (String, String) -> Unit {
    override fun invoke(name: String, phone: String) {
        var referDialog = fragment.refDialog
        // A cached dialog is reused as it is and shown only if hidden, so later userVo changes do
        // not reach it.
        if (referDialog != null) {
            if (!referDialog.isShowing) {
                referDialog.show()
            }
        } else {
            // Without a context, nothing is built or cached, so a later call tries again.
            val context = fragment.context ?: return
            referDialog = CommonDialog(
                R.layout.dialog_mine_ref_info,
                widthRatio = 0.696f
            ).createDialog(context)
            referDialog.findViewById<TextView>(R.id.tvName)?.text = fragment.userVo?.refName
            referDialog.findViewById<TextView>(R.id.tvPhone)?.text = fragment.userVo?.refPhone
            val ivAvatar = referDialog.findViewById<ImageView>(R.id.ivAvatar)!!
            PhotoLoader.load(
                context,
                ivAvatar,
                fragment.userVo?.referAvatar,
                isCircle = true
            )
            referDialog.findViewById<android.view.View>(R.id.btnKnown)?.setOnClickListener(DismissClick(referDialog))
            fragment.refDialog = referDialog
            fragment.refDialog?.show()
        }
    }
}
