/*
 * Click handler that dismisses the dialog first and then passes the clicked view to the callback.
 */
package com.xc.mall.ui.dialog

import android.app.Dialog
import android.view.View
import com.xc.mall.util.ValueCallback2

class BindClickListener(
    private val dialog: Dialog,
    private val callback: ValueCallback2<View>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        callback.accept(v)
    }
}
