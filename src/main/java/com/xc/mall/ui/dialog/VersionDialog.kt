/*
 * Dialog announcing a new version with its label and release notes. Update dismisses the dialog
 * and sends the version to updateCallback through UpdateClickListener, while cancel only
 * dismisses. Views are looked up with safe calls, so if the layout lacks one of them, that step is
 * skipped without error.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.bean.entity.VersionVo
import com.xc.mall.util.ValueCallback2

class VersionDialog(
        private val context: Context,
        private val updateCallback: ValueCallback2<VersionVo>?,
        private val version: VersionVo
) {
    private val dialog: Dialog = CommonDialog(
            R.layout.dialog_version,
            widthRatio = 0.72f
    ).createDialog(context)

    init {
        // Prefixes "V " unless the version already starts with v or V: "2.1.0" becomes "V 2.1.0",
        // and "v2.1" stays as is.
        dialog.findViewById<TextView>(R.id.tvVersion)?.text =
                if (version.version.startsWith("v", true)) version.version else "V " + version.version
        dialog.findViewById<TextView>(R.id.tvContent)?.text = version.content

        dialog.findViewById<View?>(R.id.tvUpdate)?.setOnClickListener(
                UpdateClickListener(dialog, this@VersionDialog)
        )
        dialog.findViewById<View?>(R.id.tvCancel)?.setOnClickListener(
                VersionCancelListener(dialog)
        )
    }

    fun getUpdateCallback(): ValueCallback2<VersionVo>? {
        return updateCallback
    }

    fun getDialog(): Dialog? {
        return dialog
    }

    fun getVersion(): VersionVo? {
        return version
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    fun show() {
        dialog.show()
    }


}
