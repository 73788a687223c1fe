package com.xc.mall.ui.studyplan

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.bean.entity.PlanCourseVo
import com.xc.mall.util.UrlRouter
import app.ui.common.XCToast as ToastUtil

internal class StudyPlanItemClickListener(
        private val activity: StudyPlanListActivity
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Indexes the adapter data by adapter position, so the adapter must show the lessons in
        // the same order; any other item type fails the cast.
        val vo = adapter!!.data[position] as PlanCourseVo
        // Status 5 is labelled 待解锁 in the item converter; only under plan type 2 does it stop the
        // detail page from opening.
        if (vo.status == 5) {
            val studyCourseVo = activity.studyCourseVo
            if (studyCourseVo != null && studyCourseVo.planType == 2) {
                //待解锁的课程在该计划类型下只提示，不跳转
                ToastUtil.show(activity, "今天的学习结束了，消化一下，明天继续学习")
                return
            }
        }
        UrlRouter.openGoodsDetail(activity, vo.goodsId)
    }

}
