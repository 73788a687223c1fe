/*
 * Handles a quoted-comment response for GoodCommentQuotePresenter. It shows the comments or the
 * empty state, then the head comment and the total count, and resets the quote id from the page
 * count. Errors go to showApiError or showFailure.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodCommentQuote
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

class GoodCommentQuoteSubscriber(private val presenter: GoodCommentQuotePresenter) : ToastObserver<GoodCommentQuote>() {

    override fun hideLoading() {
        presenter.setLoading(false)
    }

    override fun onSuccess(t: GoodCommentQuote) {
        super.onSuccess(t)
        val data = t.pageInfo
        val comments = data?.list
        if (data != null && comments != null) {
            presenter.view.showData(comments)
        } else {
            presenter.view.showEmpty()
        }
        presenter.view.onCommentHead(t.comment)
        // When pageInfo is null, showEmpty runs first, then the view gets a total of 0 and
        // resetQuoteId gets 0 pages.
        presenter.view.onCommentNum(data?.total ?: 0L)
        presenter.resetQuoteId(data?.pages ?: 0)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.showApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.showFailure(e)
    }

}
