/*
 * Starts the address list screen from the profile screen on click.
 */
package com.xc.mall.ui.mine.activity

import android.view.View

class AddressListClickListener(private val activity: MyInfoManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        AddressListActivity.start(activity)
    }
}
