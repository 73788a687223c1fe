/*
 * Forwards a tap on a module's audio list to the home adapter's playAction, passing the module's
 * goodsId and the tapped audio's mediaId. Nothing happens when playAction is null.
 */
package com.xc.mall.ui.home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.bean.entity.CourseAudioVo
import com.xc.mall.bean.entity.ModuleInfo

internal class AudioItemClickListener(private val items: List<CourseAudioVo>,
                                      private val adapter: HomeModuleAdapter,
                                      private val info: ModuleInfo,
                                      private val recyclerView: RecyclerView) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                             view: View?,
                             position: Int) {
        // position indexes the items list captured at construction, not baseAdapter's data, so the
        // two lists must stay in step.
        adapter.playAction?.accept(info.goodsId, items[position].mediaId)
    }
}
