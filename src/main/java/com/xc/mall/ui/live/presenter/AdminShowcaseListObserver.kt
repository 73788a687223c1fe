package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.LiveShowCase

/** One page of the room's showcase items. */
class AdminShowcaseListObserver(presenter: LiveAdminShowcaseListPresenter) :
    LiveListObserver<LiveShowCase>(presenter, presenter.view)
