/*
 * Fills one lesson row for StudyPlanAdapter. When invoked with a view holder and a PlanCourseVo,
 * it sets the title, duration, media type, last-study time, progress, level and status text in one
 * chain of holder calls. It then loads the cover image using the adapter's context.
 */
package com.xc.mall.ui.studyplan.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.PlanCourseVo
import com.xc.xclib.photo.PhotoLoader

internal class StudyPlanItemConverter(
        private val adapter: StudyPlanAdapter
) : (BaseViewHolder, PlanCourseVo) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: PlanCourseVo) {
        helper.setText(R.id.tvTitle, item.name)
                .setText(R.id.tvTotal, "时长 ${item.minute}:${item.second}")
                .setText(R.id.tvIndicator, when (item.courseType) {
                    1 -> "音频"
                    2 -> "视频"
                    else -> ""
                })
                .setText(R.id.tvTime, if (item.theLastStudyTime.isNullOrBlank()) {
                    "未学习"
                } else {
                    "最近学习：${item.theLastStudyTime}"
                })
                .setText(R.id.tvPercent, when {
                    // A progress of exactly zero shows nothing. Any other fraction is scaled by
                    // 100 and truncated, so 0.456 becomes 45%.
                    item.learningProgress == 0.0 -> ""
                    else -> "${(item.learningProgress * 100).toInt()}%"
                })
                .setGone(R.id.tvLevel, !item.levelName.isNullOrBlank())
                .setGone(R.id.tvStatus, !item.levelName.isNullOrBlank())
                .setGone(R.id.line0, !item.levelName.isNullOrBlank())
                .setText(R.id.tvLevel, item.levelName)
                .setText(R.id.tvStatus, when (item.status) {
                    // Status codes 1 and 8 share the same label, and any unlisted code leaves the
                    // text empty.
                    6 -> "未学习"
                    1 -> "未提交作业"
                    2 -> "已提交作业"
                    3 -> "已完成"
                    4 -> "作业未通过"
                    5 -> "待解锁"
                    7 -> "学习中"
                    8 -> "未提交作业"
                    else -> ""
                })
        //ImageView图片加载
        PhotoLoader.load(adapter.context, helper.getView(R.id.ivLogo) as ImageView, item.picUrl, 3)
    }
}
