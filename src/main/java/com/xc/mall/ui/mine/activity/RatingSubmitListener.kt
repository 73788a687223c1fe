/*
 * Closes the comment dialog, reads its star bar and rates the item's course when the score is
 * positive.
 */
package com.xc.mall.ui.mine.activity

import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyFormVo

class RatingSubmitListener(private val activity: MyClassScheduleActivity, private val vo: AtyFormVo) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.commentDialog?.dismiss()
        val ratingBar = activity.commentDialog?.findViewById<AppCompatRatingBar>(R.id.rbStar)
        val score = ratingBar?.rating ?: 0f
        // A missing dialog or bar counts as 0 and sends nothing.
        if (score > 0) {
            activity.rateCourse(vo.goodsId, ratingBar?.rating ?: 0f)
        }
    }
}
