/*
 * View contract for the live chat screen, adding adapter installation, an activity context and the
 * live id to LoadingView.
 */
package com.xc.mall.live.contract

import android.content.Context
import com.xc.mall.ui.live.adapter.CourseLivingChatAdapter as ChatAdapter
import com.xc.mall.ui.base.view.LoadingView

interface CourseLivingChatView2: LoadingView {

    fun setAdapter(adapter: ChatAdapter)
    fun getActivityContext(): Context
    fun setLiveId(liveId: Long)
}
