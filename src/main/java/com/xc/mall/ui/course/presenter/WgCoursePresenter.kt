package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.custome.JsDTO
import com.xc.mall.bean.custome.JsVo
import com.xc.mall.ui.base.presenter.BaseH5UrlPresenter

/**
 * The course-mall page is a picture or a page and three tabs; its view (EmptyView) takes no
 * callbacks, so the page's results end here.
 */
class WgCoursePresenter : BaseH5UrlPresenter() {

    override fun showWaiting() {
    }

    override fun onSaveResult(flag: Boolean) {
    }

    override fun onMainThread(t: JsDTO<JsVo>) {
    }
}
