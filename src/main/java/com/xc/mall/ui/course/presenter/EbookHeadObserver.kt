/*
 * Receives the ebook head page and passes its list to the presenter's view; on error it logs.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodPageVo
import com.xc.mall.data.response.ToastObserver
import app.ui.common.LogUtil

class EbookHeadObserver(val presenter: AllEbookPresenter) : ToastObserver<GoodPageVo>() {
    override fun onNext(page: GoodPageVo) {
        presenter.view.onHeadData(page.list)
    }

    override fun onError(throwable: Throwable) {
        LogUtil.error("Ebook get Head Data Error")
        // Still calls the view with onHeadData's default argument, so the view hears back after a
        // failed request.
        presenter.view.onHeadData()
    }
}
