/*
 * Passes loaded version info to the mine view; errors get only ToastObserver's inherited handling.
 */
package com.xc.mall.ui.home.presenter

import com.xc.mall.bean.entity.VersionVo
import com.xc.mall.data.response.ToastObserver

class MineVersionObserver(private val presenter: HomeMinePresenter) : ToastObserver<VersionVo>() {

    override fun onNext(t: VersionVo) {
        presenter.view.onVersionVo(t)
    }
}
