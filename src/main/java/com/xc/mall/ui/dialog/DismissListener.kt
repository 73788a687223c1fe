/*
 * Adapts a Callback into a dialog dismiss listener; with a null callback, dismissal does nothing
 * extra.
 */
package com.xc.mall.ui.dialog

import android.content.DialogInterface
import com.xc.mall.util.Callback

class DismissListener(private val dismissAction: Callback?) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        dismissAction?.call()
    }
}
