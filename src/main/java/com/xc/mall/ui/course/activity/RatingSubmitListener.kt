/*
 * Submit button handler for a rating dialog: it always closes the dialog first, then sends the
 * rating for the activity's good through the activity's presenter.
 */
package com.xc.mall.ui.course.activity

import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatRatingBar

internal class RatingSubmitListener : View.OnClickListener {
    private val dialog:Dialog
    private val ratingBar:AppCompatRatingBar
    private val activity:GoodDetailActivity
    constructor(dialog:Dialog, ratingBar:AppCompatRatingBar, activity:GoodDetailActivity) {
        this.dialog = dialog
        this.ratingBar = ratingBar
        this.activity = activity
    }
    override fun onClick(v:View?) {
        dialog.dismiss()
        // With a rating of 0 or less the dialog closes and nothing is submitted.
        if (ratingBar.getRating() > 0) {
            GoodDetailActivity.getPresenter(activity).submitRating(GoodDetailActivity.getGoodId(activity), ratingBar.getRating())
        }
        return
    }
}
