/*
 * Takes a page of comments, sets the presenter's hasMore and hands the list to the view. Errors go
 * to the view's comment-specific handlers.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodCommentPage
import com.xc.mall.data.response.ToastObserver
import network.api.ApiException
import network.api.ApiMessageException

/**
 * A page of comments; an empty first page shows the empty view.
 */
class AudioCommentObserver(private val presenter: CoursePlayingAudioPresenter) : ToastObserver<GoodCommentPage>() {

    override fun onNext(t: GoodCommentPage) {
        val list = t.list.orEmpty()
        // A full page means more may follow: with a pageSize of 10, ten items set hasMore, while
        // seven items or a null list clear it.
        presenter.hasMore = list.size >= presenter.pageSize
        presenter.view.onCommentList(list)
    }

    override fun showServerError(e: ApiException) {
        presenter.view.handleCommentApiError(e)
    }

    override fun showNetworkError(e: ApiMessageException) {
        presenter.view.handleCommentNetError(e)
    }
}
