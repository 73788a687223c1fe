/*
 * On each rating change, shows the matching CourseComment's brief and description joined together
 * in the given text view.
 */
package com.xc.mall.ui.mine.activity

import android.widget.RatingBar
import android.widget.TextView
import com.xc.mall.bean.custome.CourseComment

class RatingTextListener(private val tvStar: TextView) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        val instance = CourseComment.getInstance(rating)
        tvStar.text = instance.brief + instance.desc
    }
}
