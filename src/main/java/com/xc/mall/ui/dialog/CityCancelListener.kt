/*
 * Click handler for the city picker's cancel button that only dismisses the dialog.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View

class CityCancelListener(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
