/*
 * After the inherited success handling, shows the fetched GoodRate on the class schedule view.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.data.response.ToastObserver

class MyClassRateCallback(
    private val presenter: MyClassSchedulePresenter
) : ToastObserver<GoodRate>() {

    override fun onSuccess(t: GoodRate) {
        super.onSuccess(t)
        presenter.view.showRate(t)
    }
}
