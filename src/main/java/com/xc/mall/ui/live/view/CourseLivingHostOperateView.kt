package com.xc.mall.ui.live.view

import android.content.Context
import com.xc.mall.bean.Phrase
import com.xc.mall.bean.ShowcaseCount
import com.xc.mall.bean.ShowcaseLinkData
import com.xc.mall.bean.custome.LiveCommentCache

/**
 * The room's operate bar: ready-made phrases, the user's showcase, pictures and voice clips sent
 * as messages, and how a message being sent fares.
 */
interface CourseLivingHostOperateView {
    fun getContext(): Context?
    fun showLoading()
    fun hideLoading()
    fun showPhrase(phrases: List<Phrase?>?)
    fun showShowcaseList(count: ShowcaseCount, show: Boolean)
    fun showShowcaseList(list: List<ShowcaseLinkData?>?, page: Int)
    fun setRecording(recording: Boolean)
    /** The peak volume since the last tick and the seconds recorded so far. */
    fun volume(amplitude: Int, seconds: Int)
    fun showAudioComment(audio: LiveCommentCache)
    fun showCommentStatus(comment: LiveCommentCache)
    /** A picture the user chose (gallery or camera) to send. */
    fun onImageChosen(path: String)
}
