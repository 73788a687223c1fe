package com.xc.mall.ui.course.view

import com.xc.mall.bean.entity.OnlineHwVo
import com.xc.mall.bean.entity.QuestionVo
import com.xc.mall.ui.base.view.RefreshLoadView

/**
 * A course's homework: answered, committed, to be redone, or shown with its results.
 */
interface OnlineHwView : RefreshLoadView<QuestionVo> {
    fun onRedoHw()

    fun onCommitHw()

    fun onlineHwVoResult(onlineHwVo: OnlineHwVo)
}
