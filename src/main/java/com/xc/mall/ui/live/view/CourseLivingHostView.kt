package com.xc.mall.ui.live.view

import com.xc.mall.bean.entity.CommendQuestionVO
import com.xc.mall.bean.entity.HostVO
import com.xc.xclib.db.live.UserLiveVoiceStatus

/** The teacher's messages, the questions asked, and the voice messages already listened to. */
interface CourseLivingHostView {
    fun onHostList(list: List<HostVO>)
    fun onQuestionList(list: List<CommendQuestionVO>, onlyAsk: Boolean)
    fun onListenList(list: List<UserLiveVoiceStatus>)
}
