package com.xc.mall.ui.order.presenter

import android.content.Context
import android.view.View
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.order.view.OrderCodeView
import e.a.j_2

class OrderCodePresenter(val view: OrderCodeView) : XCPresenter() {
    fun createBitmap(value: String, width: Int) {
        // Each call makes a new observer and adds it with addDisposable, so repeated calls
        // register one observer apiece.
        val observer = OrderCodeBitmapObserver(this)
        j_2.c(value)
                .b(e.a.h.b_2.b())
                .c(BarCodeMapper(width))
                .a(e.a.a.b.b_2.a())
                .c(observer)
        addDisposable(observer)
    }

    /**
     * The view itself is the value sent down the chain, and ViewPermissionMapper also gets the
     * context, view and file name.
     */
    fun saveImg(context: Context, v: View, name: String) {
        val observer = OrderCodeBooleanObserver(this)
        j_2.c(v)
                .b(e.a.h.b_2.b())
                .c(ViewPermissionMapper(context, v, name))
                .a(e.a.a.b.b_2.a())
                .c(observer)
        addDisposable(observer)
    }
}
