/*
 * Loads pages of the user's collected goods and deletes single collections, each request tied to
 * the presenter's lifetime through addDisposable. A page request reads the page and pageSize kept
 * by RefreshLoadPresenter, and its answer goes through GoodCollectListSubscriber back to the view.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.course.view.GoodCollectListView

/**
 * 我的收藏: pages of the collected goods, and removing one of them.
 */
class GoodCollectListPresenter(val view: GoodCollectListView) : RefreshLoadPresenter() {

    override fun loadData() {
        addDisposable(GoodService.get().getCollectList(page, pageSize)
                .compose(ObjectDtoTransformer())
                .subscribeWith(GoodCollectListSubscriber(this)))
    }

    /**
     * The answer goes to EmptyDtoSubscriber, so nothing here reloads or trims the list after the
     * delete.
     */
    fun deleteCollect(id: Long) {
        addDisposable(GoodService.get().deleteCollect(id)
                .compose(BaseDtoTransformer())
                .subscribeWith(EmptyDtoSubscriber()))
    }
}
