/*
 * Routes child clicks in a schedule row: tvSignCode goes to toSignCode and tvComment to
 * showDoCommentDialog, both with that row's item.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyFormVo

class ClassScheduleItemClickListener(private val activity: MyClassScheduleActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is read for every child click, even for ids not handled below.
        val vo = activity.data[position]
        when (view.id) {
            R.id.tvSignCode -> activity.toSignCode(vo)

            R.id.tvComment -> activity.showDoCommentDialog(vo)
        }
    }
}
