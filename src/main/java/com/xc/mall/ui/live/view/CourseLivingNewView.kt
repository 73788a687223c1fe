package com.xc.mall.ui.live.view

import android.content.Context
import android.graphics.Bitmap
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.xc.mall.bean.entity.GoodAllotVo
import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.ui.base.view.LoadingView
import network.api.ApiException

/**
 * The new live room: the good and what sharing it earns, entering the room, the room's socket
 * (messages, viewer count, status), the network, the poster, and the half-second clock.
 */
interface CourseLivingNewView : LoadingView {
    fun getContext(): Context
    fun onGoodDetail(good: NewGood)
    fun onAllotVo(goodAllotVo: GoodAllotVo)
    fun onEnterLive(logId: String)
    fun onEnterFailed(ex: ApiException)
    fun onBeenRemoved()
    fun onCommentAdd(livingComment: LivingComment, isRemote: Boolean)
    fun onCommentRemove(commentId: Long, isRemote: Boolean)
    fun onLinePeopleCount(allCount: Int)
    fun onStatusChange(status: Int)
    fun i2Fresh(refreshTag: Int)
    fun onConnectivity(connectivity: Connectivity)
    fun onCreateQrCode(shareBitmap: Bitmap?)
    fun onSaveResult(isSuccess: Boolean)
    fun onTimer()
    fun getLiveId(): Long?

    fun showLoading(message: String = "加载中···") = showWait(message)
}
