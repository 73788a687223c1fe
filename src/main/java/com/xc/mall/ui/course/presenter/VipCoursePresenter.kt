/*
 * Loads pages of VIP course goods from GoodService using the inherited page and page size, and
 * hands each result to VipCourseCallback.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.api.GoodService
import com.xc.mall.bean.entity.GoodVo
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.base.view.RefreshPlayView

class VipCoursePresenter(val view: RefreshPlayView<GoodVo>) : RefreshPlayPresenter() {

    override fun loadData() {
        GoodService.create().getGoodPage(getPage(), getPageSize(), false)
                .compose(ObjectDtoTransformer())
                .subscribeWith(VipCourseCallback(this)).add()
    }

    override fun countProgress() {
        // Here, counting progress only dismisses the wait indicator.
        view.dismissWait()
    }
}
