/*
 * Opens the address list when the activity already has an address, and otherwise the address
 * editor. Both are started for a result.
 */
package com.xc.mall.ui.order

import android.view.View
import com.xc.mall.ui.mine.activity.AddressEditActivity
import com.xc.mall.ui.mine.activity.AddressListActivity

internal class PayPreviewAddressClickListener(private val activity: PayPreviewActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.hasAddressOf()) {
            // Both paths share request code 10100, so the result comes back under one code.
            activity.startActivityForResult(AddressListActivity.createIntent(activity, true), 10100)
        } else {
            activity.startActivityForResult(AddressEditActivity.createIntent(activity, null, true), 10100)
        }
    }
}
