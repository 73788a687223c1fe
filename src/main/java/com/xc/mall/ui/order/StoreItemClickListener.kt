package com.xc.mall.ui.order

import android.app.Activity
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The chosen store goes back to the caller; a store out of use can't be chosen.
 */
internal class StoreItemClickListener(private val activity: OrderChooseStoreActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val store = activity.getListData()[position]
        if (!store.isStopUse) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("result_common_data", store.id))
            activity.finish()
        }
    }
}
