/*
 * Shows a comment page in GoodDetailPresenter's view, using an empty list when list is null, then
 * reports the page's total.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodCommentPage
import com.xc.mall.data.response.ToastObserver

class GoodCommentPageSubscriber(private val presenter: GoodDetailPresenter) : ToastObserver<GoodCommentPage>() {

    override fun onSuccess(t: GoodCommentPage) {
        presenter.getView().showComments(t.list ?: mutableListOf())
        presenter.getView().setCommentTotal(t.total)
    }

}
