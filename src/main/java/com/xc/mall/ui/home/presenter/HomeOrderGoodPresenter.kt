/*
 * Drives the order list screen and its order actions through HomeOrderGoodView. loadData fetches
 * one page at a time using page and pageSize from RefreshLoadPresenter. The other methods each
 * show a loading state, build one request or processing chain, attach a dedicated observer and
 * register that observer through composite. Results and errors go to those observers and not back
 * into this class, so the view's loading state is ended by code outside these methods.
 */
package com.xc.mall.ui.home.presenter

import android.content.Context
import android.view.View
import user.session.UserSession
import com.xc.mall.api.OrderService
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.net.rx.ListResultMapper
import com.xc.mall.net.rx.PostParams
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.home.view.HomeOrderGoodView

class HomeOrderGoodPresenter(val view: HomeOrderGoodView) : RefreshLoadPresenter() {

    override fun loadData() {
        // With no session token there is no request at all; countProgress(false) ends the progress
        // state so the screen does not keep waiting.
        if (UserSession.token?.token == null) {
            countProgress(false)
            return
        }
        val observable = OrderService.getService().getOrders(page, pageSize).a(ListResultMapper())
        val observer = LoadDataObserver(this)
        observable.c(observer)
        composite(observer)
    }

    /**
     * 订单确认收货
     */
    fun confirmReceivingOrder(orderSn: String) {
        view.showLoading()
        val observable = OrderService.getService().confirmReceiving(orderSn).a(PostParams())
        // The observer keeps orderSn so it knows which order its result belongs to.
        val observer = ConfirmReceivingObserver(this, orderSn)
        observable.c(observer)
        composite(observer)
    }

    /**
     * 跳转对应申请子页面
     */
    fun jumpAtyApplyChoose(orderVo: OrderVo) {
        view.showLoading()
        // Only orderSn is sent, but the observer gets the whole OrderVo for choosing the follow-up
        // page.
        val observable = OrderService.getService().checkApply(orderVo.orderSn).a(ListResultMapper())
        val observer = JumpApplyChooseObserver(this, orderVo)
        observable.c(observer)
        composite(observer)
    }

    /**
     * 创建海报图
     */
    fun createBitmap(value: String, width: Int) {
        // The message tells the user the poster is being generated.
        view.showLoading("正在生成海报")
        // The string becomes the source of a chain that CreateBitmapMapper turns into an image at
        // the given width.
        val observable = g.a.k_2.c(value)
                .b(g.a.i.b_2.b())
                .c(CreateBitmapMapper(width))
                .a(g.a.a.b.b_2.a())
        val observer = CreateBitmapObserver(this)
        observable.c(observer)
        composite(observer)
    }

    /**
     * 保存图片
     */
    fun saveImg(context: Context, v: View, name: String) {
        view.showLoading("保存中...")
        // The View is both the source of the chain and an argument to SaveImgMapper, together with
        // the context and the file name.
        val observable = g.a.k_2.c(v)
                .b(g.a.i.b_2.b())
                .c(SaveImgMapper(context, v, name))
                .a(g.a.a.b.b_2.a())
        val observer = SaveImgObserver(this)
        observable.c(observer)
        composite(observer)
    }

}
