package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.api.OrderApi
import com.xc.mall.course.view.GoodDetailView
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.XCPlayPresenter

/**
 * 商品详情: the good, whether it is collected, its comments and ratings, and the order of one of
 * its SKUs. page is the next page of ratings, commentPage the last page of comments asked for.
 */
class GoodDetailPresenter(private val view: GoodDetailView) : XCPlayPresenter() {

    private var page = 1
    private var loading = false
    var commentPage = 1
        private set
    private val pageSize = 20

    fun getView() = view

    fun getPage() = page

    fun setPage(page: Int) {
        this.page = page
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun countProgress() {
    }

    fun loadGood(goodId: Long) {
        view.showWait()
        addDisposable(GoodService.get().getGoodDetail(goodId)
                .compose(ObjectDtoTransformer())
                .subscribeWith(NewGoodSubscriber(this)))
    }

    fun getCollectStatus(goodId: Long) {
        addDisposable(GoodService.get().getCollectStatus(goodId)
                .compose(ObjectDtoTransformer())
                .subscribeWith(FavoriteSubscriber(this, goodId)))
    }

    /**
     * Collects the good, or removes it from the collection; the answer is the new state.
     */
    fun collect(goodId: Long) {
        addDisposable(GoodService.get().collect(goodId)
                .compose(ObjectDtoTransformer())
                .subscribeWith(FavoriteSubscriber(this, goodId)))
    }

    fun getComments(goodId: Long) {
        commentPage = 1
        requestComments(goodId)
    }

    fun loadMoreComments(goodId: Long) {
        commentPage++
        requestComments(goodId)
    }

    private fun requestComments(goodId: Long) {
        addDisposable(GoodService.get().getCommentPage(goodId, commentPage, pageSize)
                .compose(ObjectDtoTransformer())
                .subscribeWith(GoodCommentPageSubscriber(this)))
    }

    fun addComment(goodId: Long, content: String, quoteId: Long?) {
        view.showWait()
        addDisposable(GoodService.get().addComment(goodId, content, quoteId)
                .compose(BaseDtoTransformer())
                .subscribeWith(GoodDetailRefreshSubscriber(this)))
    }

    fun getRateBrief(goodId: Long) {
        addDisposable(GoodService.get().getRateBrief(goodId)
                .compose(ObjectDtoTransformer())
                .subscribeWith(RateBriefSubscriber(this)))
    }

    fun getRates(goodId: Long) {
        page = 1
        loadMore(goodId)
    }

    /**
     * Asks for the next page of ratings; GoodRateListSubscriber moves page on.
     */
    fun loadMore(goodId: Long) {
        addDisposable(GoodService.get().getRateList(goodId, page, pageSize)
                .compose(ObjectDtoTransformer())
                .subscribeWith(GoodRateListSubscriber(this)))
    }

    /**
     * Whole stars are sent: 3.5 stars is sent as 3.
     */
    fun submitRating(goodId: Long, rating: Float) {
        addDisposable(GoodService.get().rate(goodId, rating.toInt(), 1)
                .compose(ObjectDtoTransformer())
                .subscribeWith(GoodRateSubscriber(this)))
    }

    /**
     * One order at a time: taps while an order is being placed are ignored.
     */
    fun createAtyOrder(productId: Long, productType: Int?) {
        if (loading) {
            return
        }
        loading = true
        view.showWait()
        addDisposable(OrderApi.create().createOrder(productId, productType)
                .compose(ObjectDtoTransformer())
                .subscribeWith(PlaceOrderSubscriber(this)))
    }

    fun wxPay(orderSn: String) {
        view.showWait()
        addDisposable(OrderApi.create().wxPayOrder(orderSn)
                .compose(ObjectDtoTransformer())
                .subscribeWith(WxOrderSubscriber(this)))
    }
}
