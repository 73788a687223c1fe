/*
 * Opens the link of a tapped module item, routing its hrefUrl with its title as the label.
 */
package com.xc.mall.ui.home.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.xc.mall.bean.entity.ModuleInfo
import com.xc.mall.bean.entity.ModuleTitle
import com.xc.mall.bean.entity.ModuleVo
import com.xc.mall.util.UrlRouter

class ModuleInfoClickListener(private val infoRef: kotlin.jvm.internal.Ref.ObjectRef<MutableList<ModuleInfo>>,private val title: ModuleTitle,private val rcv: RecyclerView,
    private val vo: ModuleVo,private val fragment: HomeFindFragment
    ):OnItemClickListener {
    override fun onItemClick(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The list is read from infoRef at click time, so whatever list the reference holds then
        // is the one indexed; position is not bounds checked.
        val info = infoRef.element[position]
        UrlRouter.routeUrl(fragment.context,info.hrefUrl,info.title)
    }
}
