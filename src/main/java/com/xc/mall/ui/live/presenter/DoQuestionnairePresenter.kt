/*
 * Loads the questionnaire for testId and submits answers to it. Each subscription is handed to
 * addDisposable. Loading hops threads: the fetch runs on io, ReadQuestionnaireFunction on main,
 * QuestionnaireCountFunction on io, and QuestionnaireLoadObserver on main.
 */
package com.xc.mall.ui.live.presenter

import com.xc.mall.bean.entity.DoQuestionItemReq
import com.xc.mall.api.LiveService
import com.xc.mall.data.response.ObjectDtoTransformer as PostParams
import com.xc.mall.ui.base.presenter.RefreshPlayPresenter
import com.xc.mall.ui.live.view.DoQuestionnaireView
import com.xc.mall.data.response.ObjectFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 做问卷
 */
class DoQuestionnairePresenter(val testId:Long,val view:DoQuestionnaireView):RefreshPlayPresenter() {

    override fun countProgress() {
        view.hideProgress()
    }

    fun submitQuestionnaire(list:List<DoQuestionItemReq>){
        view.showLoading()
        // No schedulers are set on this chain, unlike loadData. The response goes through
        // PostParams to QuestionnaireSubmitObserver.
        addDisposable(LiveService.ApiManager.getInstance().submitQuestionnaire(testId,list)
            .compose(PostParams())
            .subscribeWith(QuestionnaireSubmitObserver(this)))
    }

    override fun loadData() {
        // doOnNext runs on main because of the observeOn before it. The next observeOn moves the
        // flatMap back to io.
        val observer = LiveService.ApiManager.getInstance().getQuestionnaire(testId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(ReadQuestionnaireFunction(this))
            .observeOn(Schedulers.io())
            .flatMap(QuestionnaireCountFunction(this))
            .map(ObjectFunction())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(QuestionnaireLoadObserver(this))
        addDisposable(observer)
    }

    /**
     * Always false, whatever the list holds, so no further page is reported.
     */
    override fun hasMore(list: List<*>?): Boolean = false
}
