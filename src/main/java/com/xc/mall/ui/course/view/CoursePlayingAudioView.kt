package com.xc.mall.ui.course.view

import android.graphics.Bitmap
import com.xc.mall.bean.entity.GoodBuyBar
import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.RateBrief
import network.api.ApiException
import network.api.ApiMessageException

/**
 * The audio player; countProgress runs on every playback tick. The player with the course's
 * comments, ratings, favourite and poster (CoursePlayingAudio2Activity) gets the rest; the plain
 * player leaves them alone.
 */
interface CoursePlayingAudioView {
    fun countProgress()

    fun onCourseDetail(info: NewGood?) {
    }

    fun onBuyBar(goodBuyBar: GoodBuyBar) {
    }

    fun onCommentList(data: List<GoodComment>) {
    }

    fun handleCommentEmpty() {
    }

    fun handleCommentApiError(e: ApiException) {
    }

    fun handleCommentNetError(e: ApiMessageException) {
    }

    fun onCommentAdd(comment: GoodComment) {
    }

    fun onRateBrief(commentBrief: RateBrief) {
    }

    fun onRateList(list: List<GoodRate>, page: Int) {
    }

    fun onRateAdd(info: GoodRate) {
    }

    fun onCreateQrCode(bitmap: Bitmap?) {
    }

    fun onSaveResult(success: Boolean) {
    }
}
