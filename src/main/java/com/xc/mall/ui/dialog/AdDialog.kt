/*
 * Builds an ad popup once in init: a logo image loaded from url, a cancel icon and a dismiss hook.
 * Tapping the logo hands value to callback through AdClickListener and leaves the popup open.
 * Tapping cancel dismisses it. Any dismissal runs dismissAction through DismissListener. show and
 * dismiss act on that single dialog instance.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.util.Callback
import com.xc.mall.util.ValueCallback2
import com.xc.xclib.photo.PhotoLoader

class AdDialog(
    private val context: Context,
    url: String,
    value: String?,
    callback: ValueCallback2<String>?,
    dismissAction: Callback?
) {


    private var dialog: Dialog? = null


    fun dismiss() {
        dialog?.dismiss()
    }

    fun show() {
        dialog?.show()
    }

    init {
        val dg = CommonDialog(layoutRes = R.layout.dialog_ad, widthRatio = 0.83f)
            .createDialog(context)
        val ivLogo = dg.findViewById<ImageView>(R.id.ivLogo)!!
        // Loads `url` into the logo with corners of radius 3.
        PhotoLoader.load(dg.context, ivLogo, url, 3)
        ivLogo.setOnClickListener(
            AdClickListener(
                url,
                callback,
                value
            )
        )
        val ivCancel = dg.findViewById<View>(R.id.ivCancel)!!
        ivCancel.setOnClickListener(AdCloseListener(dg))
        dialog = dg
        // The dismiss listener is attached to the same dialog the cancel icon closes, so closing
        // from the icon also runs dismissAction.
        dialog?.setOnDismissListener(DismissListener(dismissAction))
    }
}
