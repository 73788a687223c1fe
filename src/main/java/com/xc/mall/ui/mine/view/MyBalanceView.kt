package com.xc.mall.ui.mine.view

import com.xc.mall.bean.entity.BalanceVo
import com.xc.mall.ui.base.view.RefreshLoadView
import com.xc.mall.ui.base.view.WaitableView

/**
 * 账户: the balance and the pages of its records.
 */
interface MyBalanceView : RefreshLoadView<BalanceVo>, WaitableView {
    fun onGetMyBalance(balance: Long)
}
