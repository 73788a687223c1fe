/*
 * Passes the balance in cents to the presenter's view through onGetMyBalance. Errors keep
 * ToastObserver's handling.
 */
package com.xc.mall.ui.mine.presenter

import com.xc.mall.data.response.ToastObserver

/**
 * The user's balance in cents.
 */
class BalanceDataObserver(private val presenter: MyBalancePresenter) : ToastObserver<Long>() {
    override fun onNext(t: Long) {
        presenter.view.onGetMyBalance(t)
    }
}
