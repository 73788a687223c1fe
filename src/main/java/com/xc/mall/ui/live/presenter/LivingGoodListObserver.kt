package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.GoodVo

/** The host's live courses, one page. */
class LivingGoodListObserver(presenter: LivingGoodListPresenter) : LiveListObserver<GoodVo>(presenter, presenter.view)
