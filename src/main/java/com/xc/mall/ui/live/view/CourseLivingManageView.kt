package com.xc.mall.ui.live.view

import com.xc.mall.bean.entity.ChatUserVO
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.bean.entity.HistoryQuestionnaireVo
import com.xc.mall.bean.entity.LiveAudienceVo
import com.xc.mall.bean.entity.LiveBanUserVo
import com.xc.mall.bean.entity.LiveRankVO
import com.xc.mall.bean.entity.QuestionnaireInfoVo

/**
 * The room's management panel: its users by tab (online, left, banned, all), one user's card, the
 * ranking, questionnaires to send and sent, coupons, and the live's status.
 */
interface CourseLivingManageView {
    /** A request that changes something has started. */
    fun load()
    fun onUserList(type: Int, page: Int, users: List<ChatUserVO>)
    fun onLiveUser(user: ChatUserVO)
    fun onUserStatusChanged(user: LiveBanUserVo, status: Int)
    fun onLivePeople(list: List<LiveAudienceVo>)
    fun onRankList(page: Int, list: List<LiveRankVO>)
    fun onIsRank(isRank: Boolean)
    fun onLiveStatusSet(status: Int)
    fun onSendQuestionnaireList(page: Int, list: List<QuestionnaireInfoVo>)
    /** A questionnaire is valid now and may be sent. */
    fun onQuestionnaireChecked(info: QuestionnaireInfoVo)
    fun onQuestionnaireSent(list: List<QuestionnaireInfoVo>)
    /** Seconds since the questionnaire went out. */
    fun onQuestionnaireTick(seconds: Long)
    fun onHistoryQuestionnaires(list: List<HistoryQuestionnaireVo>)
    /** Whether this user has answered the questionnaire asked about. */
    fun onQuestionChecked(answered: Boolean)
    fun onLivingCoupons(list: List<CouponVo>)
    fun onCouponSent(list: List<CouponVo>)
}
