package com.xc.mall.ui.course.presenter

import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.data.response.ToastObserver
import com.xc.xclib.dto.BaseDTO
import user.session.UserSession

/**
 * The comment was sent; the view gets it as the user wrote it, under the user's name.
 */
class AudioCommentAddObserver(
        private val presenter: CoursePlayingAudioPresenter,
        private val content: String,
        private val quoteId: Long?
) : ToastObserver<BaseDTO>() {

    override fun onNext(t: BaseDTO) {
        val user = UserSession.user
        presenter.view.onCommentAdd(GoodComment(quoteId = quoteId, nickname = user?.nickname, avatar = user?.avatar, content = content))
    }
}
