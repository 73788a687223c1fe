/*
 * Loads the title list and the paged goods for the label id that the view supplies, both through
 * LiveApiManager with ListResultMapper applied, and passes each result to the view. Both requests
 * send failures to refreshDefError and hand their observer to addDisposable. loadData pages by the
 * base presenter's currentPage() and pageSize(), and countProgress only forwards to the view.
 */
package com.xc.mall.ui.label.presenter

import com.xc.mall.api.GoodService.LiveApiManager
import com.xc.mall.bean.entity.LiveGoodLabel
import com.xc.mall.bean.entity.LiveGoods
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.label.view.GoodsLabelView
import com.xc.mall.util.rx.ListResultMapper
import io.reactivex.observers.DisposableObserver

class GoodsLabelPresenter(val view: GoodsLabelView) : RefreshPlayPresenter() {
    /**
     * Size of the goods page that loadData last delivered; it is replaced, not summed, on each
     * page.
     */
    private var realSize = 0

    fun getGoodLabelTitle() {
        val observable =
            LiveApiManager.getInstance().getLabelTitles(view.getLabelId())
                .a(ListResultMapper())
        val observer = object : DisposableObserver<List<LiveGoodLabel>>() {
            override fun onNext(data: List<LiveGoodLabel>) {
                // The list goes to the view unchanged, including when it is empty.
                view.updateData(data)
            }

            override fun onError(e: Throwable) {
                view.refreshDefError(e)
            }

            override fun onComplete() {
            }
        }
        observable.c(observer)
        addDisposable(observer)
    }


    override fun loadData() {
        val observable =
            LiveApiManager.getInstance().getLabelGoods(view.getLabelId(), currentPage(), pageSize())
                .a(ListResultMapper())
        val observer = object : DisposableObserver<List<LiveGoods>>() {
            override fun onNext(t: List<LiveGoods>) {
                realSize = t.size
                view.setData(t)
            }

            override fun onError(e: Throwable) {
                view.refreshDefError(e)
            }

            override fun onComplete() {
            }
        }
        observable.c(observer)
        addDisposable(observer)
    }

    override fun countProgress() {
        view.countProgress()
    }
}
