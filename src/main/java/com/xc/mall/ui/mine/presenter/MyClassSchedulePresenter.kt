/*
 * Drives the class schedule screen: loads the schedule list and sends a star rating for one
 * course, each reply handled by its own callback.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.mine.view.OrderFormView as MyClassScheduleView

class MyClassSchedulePresenter(val view: MyClassScheduleView) : RefreshLoadPresenter() {
    fun rateCourse(id: Long, star: Float) {
        view.showWait()
        // The star value is cut to a whole number, so 4.5 is sent as 4.
        GoodService.api().rate(id, star.toInt(), 1)
            .compose(ObjectDtoTransformer())
            .subscribeWith(MyClassRateCallback(this))
            .addToContainer()
    }

    override fun loadData() {
        GoodService.api().classSchedule(page(), pageSize())
            .compose(ObjectDtoTransformer())
            .subscribeWith(MyClassScheduleCallback(this))
            .addToContainer()
    }

    /**
     * Always false, whatever the list holds, so the base presenter is told after every load that
     * there is no further page.
     */
    override fun hasMore(list: List<*>?): Boolean {
        return false
    }
}
