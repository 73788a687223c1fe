/*
 * The handler does nothing unless the last child of llContent is the comment include.
 */
package com.xc.mall.ui.course.activity

import android.view.View
import app.ui.common.DensityUtil
import com.xc.mall.R
import kotlinx.android.synthetic.main.activity_good_detail.*

class ScrollToCommentClickListener(val activity: GoodDetailActivity): View.OnClickListener {

  override fun onClick(v: View?) {
    activity.apply {
      val lastVisibleView = llContent.getChildAt(llContent.childCount - 1)
      if (lastVisibleView.id == R.id.includeComment) {
        // 评论区已滚动到可见范围时弹出评论框，否则先滚动到评论区
        val visibleTop = scrollView.scrollY + scrollView.height
        // For example, scrollY 1200 plus height 800 gives 2000, so a section at y 1900 opens the
        // dialog only if 80dp is under 100px.
        if (visibleTop.toFloat() > includeComment.y + DensityUtil.dipToPx(80, this)) {
          GoodDetailActivity.showCommentDialogStatic(this, null)
        } else {
          scrollView.smoothScrollTo(0, includeComment.y.toInt())
        }
      }
    }
  }

}
