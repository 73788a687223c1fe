/*
 * Closes the owning ebook chapter dialog; a null dialog makes the click a no-op.
 */
package com.xc.mall.ui.dialog

import android.view.View

internal class EbookDirCloseListener(private val owner: EbookDirDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.dialog?.dismiss()
    }
}
