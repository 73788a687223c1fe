/*
 * Handles taps on the activity list. An entry whose flag is set opens the apply flow for its id.
 * Any other entry shows its errorNote as a toast.
 */
package com.xc.mall.ui.order

import android.view.View
import app.ui.common.XCToast as ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.bean.entity.ChooseAtyVo

internal class ChooseAtyApplyItemClickListener(private val activity: ChooseAtyApplyListActivity) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val vo = activity.getList()[position] as ChooseAtyVo?
        if (vo!!.flag) {
            activity.jump2Apply(vo.id)
        } else {
            ToastUtil.show(activity, vo.errorNote)
        }
    }
}
