/*
 * Pages ebooks or other goods into a refresh-and-load list. loadData asks for the current page. A
 * refresh first asks for a head list of up to 100 items from page 1 with the new flag set, then
 * runs the base refresh. The view's course type chooses which service call is used.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.bean.entity.GoodPageVo
import com.xc.mall.data.response.ObjectDtoTransformer as ObjectTransform
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.course.view.AllEbookView
import io.reactivex.Observable

class AllEbookPresenter(val view: AllEbookView) : RefreshLoadPresenter() {
    override fun loadData() {
        //加载第多少页的内容
        addDisposable(getObservable(page, pageSize, false)
            .subscribeWith(AllEbookSubscriber(this)))
    }

    /**
     * 返回第几页的数据
     */
    private fun getObservable(pageNum: Int, pageSize: Int, isNew: Boolean): Observable<GoodPageVo> {
        // Course type 6 goes to ebookPage, and every other type ends up at getPageEntity; both go
        // through the same transformer.
        return if (view.getCourseType() == 6) {
            GoodService.get().ebookPage(pageNum, pageSize, isNew).compose(ObjectTransform())
        } else {
            (if (view.getCourseType() == 6) {
                GoodService.get().ebookPage(pageNum, pageSize, isNew)
            } else {
                GoodService.get().getPageEntity(pageNum, pageSize, isNew)
            }).compose(ObjectTransform())
        }
    }

    override fun onRefresh() {
        getHeadData()
        super.onRefresh()
    }

    //加载第一页的课程
    protected fun getHeadData() {
        // This is issued before super.onRefresh reloads the paged list.
        addDisposable(getObservable(1, 100, true)
            .subscribeWith(EbookHeadObserver(this)))
    }
}
