package com.xc.mall.ui.live.presenter

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity as TodoInfo
import com.xc.mall.data.response.ToastObserver

class TodoListObserver(val presenter: CourseLivingPresenter) : ToastObserver<TodoInfo>() {
    override fun onNext(t: TodoInfo) {
        presenter.view.showTodo(t)
    }

    /**
     * Failure does nothing, so the view keeps whatever it showed.
     */
    override fun onError(e: Throwable) {
    }

}
