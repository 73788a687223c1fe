/*
 * Loading view that can also dismiss its wait indicator, as EmptyPlayPresenter does on each tick.
 */
package com.xc.mall.ui.base.view

interface WaitableView : LoadingView {

    fun dismissWait()

}
