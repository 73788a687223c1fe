/*
 * Opens a module item's link when the item is clicked in a list. The click index is looked up in
 * the items list given at construction, not in the adapter, so that list must match the adapter's
 * order. The entry is cast to ModuleInfo, and its hrefUrl and title go to UrlRouter.routeUrl.
 */
package com.xc.mall.ui.home

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.bean.entity.ModuleInfo
import com.xc.mall.bean.entity.ModuleTitle
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.util.UrlRouter

internal class ModuleInfoClickListener(private val items: List<*>,
                                       private val title: ModuleTitle,
                                       private val recyclerView: RecyclerView,
                                       private val position: Int,
                                       private val moduleVo: ModuleVo,
                                       private val activity: Activity) : BaseQuickAdapter.OnItemClickListener {

    constructor(items: List<*>, title: ModuleTitle, recyclerView: RecyclerView, moduleVo: ModuleVo, activity: Activity) :
            this(items, title, recyclerView, 0, moduleVo, activity)

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, index: Int) {
        // Throws if the entry at index is not a ModuleInfo.
        val info = items[index] as ModuleInfo
        UrlRouter.routeUrl(activity, info.hrefUrl, info.title)
    }
}

/**
 * Another name for the same listener.
 */
internal typealias ModuleItemClickListener = ModuleInfoClickListener
