/*
 * Switches the vendor goods list to a tapped tag tab: it marks that tab active, stores its index
 * in the fragment's curPos and starts a refresh.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.xc.mall.bean.entity.VendorTagVo
import com.xc.mall.ui.home.adapter.VendorHeadTagAdapter

class VendorTagClickListener(
    private val fragment: VendorGoodFragment,
    private val tabs: List<VendorTagVo?>,
    private val adapter: VendorHeadTagAdapter
):OnItemClickListener{
    override fun onItemClick(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Taps during a load are ignored, as is a tap on the tag whose id is already current.
        if (fragment.presenter!!.isLoading){
            return
        }
        val currentId = fragment.getTabTagId()
        val id = tabs[position]!!.id
        if (currentId == id) {
            return
        }
        tabs.forEachIndexed { _position, item ->
            item!!.active = (position == _position)
        }
        fragment.curPos = position
        fragment.getRefreshLayout()?.isRefreshing = true
        fragment.presenter!!.refresh()
        // Redraws the tab row so the new active flags show.
        adapter.notifyDataSetChanged()
    }
}
