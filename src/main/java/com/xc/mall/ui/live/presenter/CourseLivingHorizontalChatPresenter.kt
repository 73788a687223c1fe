/*
 * Holds the horizontal live chat view and adds nothing beyond XCPresenter.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.live.view.CourseLivingHorizontalChatView

class CourseLivingHorizontalChatPresenter(val view: CourseLivingHorizontalChatView) : XCPresenter() {
}
