/*
 * Shows the questions of one questionnaire as a list, with load-more turned off, and lets the user
 * answer and submit them. The questionnaire id comes from the intent in beforeInitView, and
 * createPresenter hands it to the presenter, so the presenter relies on that step having run
 * first. The presenter reports back through the view callbacks: the title, whether the user has
 * already taken part, and the result of a submit. Taking part decides whether the adapter accepts
 * edits and whether a submit footer is added.
 */
package com.xc.mall.ui.live.activity

import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.QuestionnaireQuestionVo
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.live.adapter.LivingDialogDoQuestionnaireAdapter
import com.xc.mall.ui.live.presenter.DoQuestionnairePresenter
import com.xc.mall.ui.live.presenter.answersOf
import com.xc.mall.ui.live.view.DoQuestionnaireView
import app.ui.common.XCToast as ToastUtils

/**
 * 答题
 */
class DoQuestionnaireActivity : RefreshLoadActivity<DoQuestionnairePresenter, QuestionnaireQuestionVo, BaseViewHolder, LivingDialogDoQuestionnaireAdapter>(), DoQuestionnaireView {

    private var testId = 0L

    override fun initAdapter() {
        adapter = LivingDialogDoQuestionnaireAdapter(getDatas())
    }

    override fun beforeInitView() {
        super.beforeInitView()
        setLoadMoreDisabled(true)
        // The id is 0 when the extra is absent.
        testId = intent.getLongExtra("param_common_data", 0)
    }

    override fun createPresenter() {
        presenter = DoQuestionnairePresenter(testId,this)
    }

    override fun onListComing(datas: MutableList<QuestionnaireQuestionVo>) {
        super.onListComing(datas)
        // Pull-to-refresh is switched off after the first list arrives, so the questions are
        // loaded once per screen.
        getRefreshView().isEnabled = false
    }

    override fun onQuestionnaireTitle(title: String) {
        getTitleBar()?.setCenterTitle(title)
    }

    override fun onQuestionnaireAttend(attend: Boolean) {
        // A questionnaire the user has already taken part in is shown read-only. Only a new one
        // can be edited.
        adapter?.editable = !attend
        if (!getDatas().isNullOrEmpty()) {
            adapter?.notifyDataSetChanged()
        }
        // Footers are cleared first, so a repeated callback never stacks a second submit button.
        adapter?.removeAllFooterView()
        if (!attend) {
            val footerView = LayoutInflater.from(this).inflate(R.layout.footer_do_questionnaire, null)
            footerView.findViewById<View>(R.id.btnSubmit)?.setOnClickListener {
                // Every question must be answered before the answers are sent.
                val answers = answersOf(getDatas())
                if (answers == null) ToastUtils.show(this, "请回答全部问题") else presenter.submitQuestionnaire(answers)
            }
            adapter?.addFooterView(footerView)
        }
    }

    override fun onSubmitQuestionnaireSuccess(resultId: Long) {
        ToastUtils.show(this, "")
        // The screen closes after a successful submit. resultId is not used here.
        finish()
    }

    companion object

}
