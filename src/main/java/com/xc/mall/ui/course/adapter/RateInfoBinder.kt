/*
 * Binds one satisfaction rating: nickname, time, a text for the star count, the rating bar value,
 * and the circular avatar.
 */
package com.xc.mall.ui.course.adapter

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatRatingBar
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.CourseComment
import com.xc.mall.bean.entity.GoodRate
import com.xc.xclib.photo.PhotoLoader

/**
 * Des: 满意度内容
 *
 */
internal class RateInfoBinder(private val adapter: RateInfoAdapter): (BaseViewHolder, GoodRate) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: GoodRate) {
        with(item){
            helper.setText(R.id.tvName, nickName)
                .setText(R.id.tvTime, createAt)
                .setText(R.id.tvStar, CourseComment.getInstance(stars).brief)
                .getView<AppCompatRatingBar>(R.id.rbStar).setRating(stars)
            PhotoLoader.load(adapter.context, helper.getView<ImageView>(R.id.ivLogo), avatar, isCircle = true)
        }
    }
}
