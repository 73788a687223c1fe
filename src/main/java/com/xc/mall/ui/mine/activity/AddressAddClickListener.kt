/*
 * Calls the list activity's editAddress with null when the view is clicked.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class AddressAddClickListener(private val activity: AddressListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.editAddress(null)
    }
}
