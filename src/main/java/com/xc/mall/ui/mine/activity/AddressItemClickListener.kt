/*
 * Handles a tap on an address row: in buy mode it returns the tapped address to the caller and
 * closes the list, otherwise it passes that address to editAddress.
 */
package com.xc.mall.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.bean.entity.AddressVo

class AddressItemClickListener(private val activity: AddressListActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val vo = activity.addressList[position]
        if (activity.isBuy) {
            Intent().apply {
                // The caller reads the chosen address back from the result Intent under this key.
                putExtra("result_common_data", vo)
            }.let {
                activity.setResult(Activity.RESULT_OK, it)
                activity.finish()
            }
        } else {
            activity.editAddress(vo)
        }
    }
}
