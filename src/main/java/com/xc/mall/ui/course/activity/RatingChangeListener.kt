/*
 * Rating bar listener that, on every rating change, looks up a CourseComment for the new value and
 * shows its brief followed by its desc in the given text view.
 */
package com.xc.mall.ui.course.activity

import android.widget.RatingBar
import android.widget.TextView
import com.xc.mall.bean.custome.CourseComment

internal class RatingChangeListener : RatingBar.OnRatingBarChangeListener {
    private val tvStar:TextView
    constructor(tvStar:TextView) {
        this.tvStar = tvStar
    }
    override fun onRatingChanged(ratingBar:RatingBar?, rating:Float, fromUser:Boolean) {
        val courseComment = CourseComment.getInstance(rating)
        tvStar.text = courseComment.brief + courseComment.desc
        return
    }
}
