/*
 * Binds one study plan row with its title, listen count, total lessons and lessons already
 * learned, then loads the plan picture.
 */
package com.xc.mall.ui.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.StudyPlanVo
import com.xc.xclib.photo.PhotoLoader

internal class StudyPlanBinder(private val adapter: StudyPlanAdapter) :
    (BaseViewHolder, StudyPlanVo) -> Unit {
    override fun invoke(helper: BaseViewHolder,
                        item: StudyPlanVo) {
        // The counts are concatenated into fixed text. For example, totalCourseNumber 12 and
        // studyCourseNumberInStudyPlan 3 give 共12讲 and 已学3讲.
        helper.setText(R.id.tvTitle, item.pName)
            .setText(R.id.tvCount, item.listenCountDesc)
            .setText(R.id.tvTotal, "共" + item.totalCourseNumber + "讲")
            .setText(R.id.tvLearn,
                     "已学" + item.studyCourseNumberInStudyPlan + "讲")
        PhotoLoader.load(adapter.context,
                         helper.getView(R.id.ivLogo) as ImageView,
                         item.picUrl, 3)
    }

}
