package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer as ObjectTransform
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.course.view.GoodCommentQuoteView

/**
 * 加载评论回复效果
 */
class GoodCommentQuotePresenter(val view: GoodCommentQuoteView) : RefreshLoadPresenter() {
    override fun loadData() {
        //初始化评论回复数据展示
        addDisposable(GoodService.get().commentQuote(quoteId, page, pageSize)
            .compose(ObjectTransform())
            .subscribeWith(GoodCommentQuoteSubscriber(this)))
    }

    /**
     * 评论回复加载ID
     */
    var quoteId = 0L

    /**
     * How many pages of replies there are, as the last answer said; paging stops at the last one.
     */
    private var pages = 0

    fun resetQuoteId(pages: Int) {
        this.pages = pages
    }

    override fun hasMore(list: List<*>?) = page < pages

    /**
     * 提交评论或回复评论到服务器
     * @param goodId  课程编号
     * @param content  评论内容
     * @param quoteId  评论回复ID
     */
    fun addComment(goodId: Long, content: String, quoteId: Long?) {
        // Loading is shown before the request; the subscriber gets the result.
        view.showWait()
        addDisposable(GoodService.get().addComment(goodId, content, quoteId)
            .compose(BaseDtoTransformer())
            .subscribeWith(GoodCommentDeleteSubscriber(this)))
    }
}
