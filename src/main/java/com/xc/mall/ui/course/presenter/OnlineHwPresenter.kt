/*
 * Runs an online homework screen for the item in pid: it loads the homework list, submits answers
 * one question at a time, commits the homework and redoes it. Each request goes through
 * OnlineCourseApi, a DTO transformer and a subscriber that gets this presenter. Set pid before
 * calling any method, since every request uses it.
 */
package com.xc.mall.ui.course.presenter

import com.xc.mall.api.OnlineCourseApi
import com.xc.mall.data.response.BaseDtoTransformer
import com.xc.mall.data.response.ObjectDtoTransformer
import com.xc.mall.ui.base.presenter.RefreshLoadPresenter
import com.xc.mall.ui.course.view.OnlineHwView
import user.session.UserSession

class OnlineHwPresenter(var view: OnlineHwView) : RefreshLoadPresenter() {

    var pid = 0L

    override fun loadData() {
        // Homework is only loaded while a user token is present
        UserSession.instance.token?.token ?: return
        OnlineCourseApi.create().getHwList(pid)
                .compose(ObjectDtoTransformer())
                .subscribeWith(OnlineHwVoSubscriber(this)).add()
    }

    fun commitHw() {
        OnlineCourseApi.create().commitHw(pid)
                .compose(BaseDtoTransformer())
                .subscribeWith(OnlineHwRefreshSubscriber(this)).add()
    }

    fun redoHw() {
        view.showWait()
        OnlineCourseApi.create().redoHw(pid)
                .compose(BaseDtoTransformer())
                .subscribeWith(OnlineHwDeleteSubscriber(this)).add()
    }

    /**
     * Homework arrives as one list, so it never reports more pages.
     */
    override fun hasMore(list: List<*>?): Boolean {
        return false
    }

    fun doHw(qid: Long, answer: String, isLast: Boolean) {
        if (isLast) {
            view.showWait()
        }
        // Only the last answer shows the wait indicator. A failed answer request is resubscribed
        // up to five times before the error reaches the subscriber.
        OnlineCourseApi.create().doHw(qid, answer).retry(5)
                .compose(BaseDtoTransformer())
                .subscribeWith(OnlineHwSubmitSubscriber(this, isLast)).add()
    }
}
