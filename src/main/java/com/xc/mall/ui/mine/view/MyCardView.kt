package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.UserCard
import com.xc.mall.ui.base.view.LoadingView

/**
 * 我的名片: the user's contact card, loaded and saved.
 */
interface MyCardView : LoadingView {
    fun onMyCard(userCard: UserCard)
    fun onSaveCard(success: Boolean)
}
