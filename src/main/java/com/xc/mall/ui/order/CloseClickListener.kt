/*
 * Closes the sign screen by finishing OrderPdfSignActivity on any click.
 */
package com.xc.mall.ui.order

import android.view.View

internal class CloseClickListener(private val activity: OrderPdfSignActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
