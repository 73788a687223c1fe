package com.xc.mall.course.click

import android.view.View

/**
 * Redoing is left to the fragment's presenter; the clicked view is ignored.
 */
internal class SubmitClickListener(private val owner: OnlineHwFragment) : View.OnClickListener {
    override fun onClick(v: View?) { owner.presenter.redoHw() }
}
