/*
 * Loads the paged notice list with the base presenter's current page and page size, and hands the
 * unwrapped result to MainNoticeCallback.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.UserApiProvider
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.mine.view.NoticeView as MainNoticeView

class MainNoticePresenter(var view: MainNoticeView) : RefreshLoadPresenter() {
    override fun loadData() {
        // Each call starts a new request whose subscription joins the presenter's container.
        UserApiProvider.api()
            .noticeList(page(), pageSize())
            .compose(ObjectDtoTransformer())
            .subscribeWith(MainNoticeCallback(this))
            .addToContainer()
    }
}
