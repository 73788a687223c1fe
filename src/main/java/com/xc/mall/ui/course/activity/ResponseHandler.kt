/*
 * Posts non-null reply text, with the given quote id, as a comment on the owning activity's good.
 */
package com.xc.mall.ui.course.activity

import com.xc.mall.util.BiCallback

internal class ResponseHandler(private val owner: ShowCommentDialogTask): BiCallback<Long, String> {

  override fun accept(quoteId: Long?, content: String?) {
    content?.let {
      GoodDetailActivity.getPresenter(owner.activity).addComment(GoodDetailActivity.getGoodId(owner.activity), it, quoteId)
    }
  }

}
