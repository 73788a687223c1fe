/*
 * For a loaded course, runs the base handling, reloads the VIP detail, then passes the course to
 * the view.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.NewGood
import com.xc.mall.data.response.ToastObserver

class NewGoodCallback(private val presenter: VipRightDetailPresenter) : ToastObserver<NewGood>() {
    override fun onNext(t: NewGood) {
        super.onNext(t)
        presenter.loadVipDetail()
        presenter.view.onGetCourseDetail(t)
    }
}
