/*
 * Overlay for a live course player that shows one of four states: a status message, a pre-start
 * message, an error with a resume button, or a playback prompt. Each show method sets the
 * visibility of all five view groups, which leaves only the chosen state's group and, for some
 * states, the button group. It then positions the content, sets the background colour and makes
 * the overlay visible. Clicks are routed to the nullable action fields through listener objects
 * that receive this view.
 */
package com.xc.mall.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.xc.mall.R
import com.xc.mall.util.Callback as Action0
import kotlinx.android.synthetic.main.view_course_live_status.view.*
import app.ui.common.ScreenUtil as SYSUtil

class LivingStatusView : ConstraintLayout {

    private val black = Color.parseColor("#ff000000")
    private val blackTran = Color.parseColor("#99080808")
    /**
     * Guideline percent for layouts that are neither vertical nor full screen, computed once from
     * the screen size in the constructor.
     */
    private var verticalRatio = 0F

    var detailAction: Action0? = null
    var shareAction: Action0? = null
    var wifiAction: Action0? = null
    var playbackAction: Action0? = null

    constructor(context: Context, attr: AttributeSet) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        View.inflate(context, R.layout.view_course_live_status, this)
        btnDetail.setOnClickListener(DetailClick(this))
        btnShare.setOnClickListener(ShareClick(this))
        btnWifi.setOnClickListener(WifiClick(this))
        ivPlayback.setOnClickListener(PlaybackIconClick(this))
        tvPlayback.setOnClickListener(PlaybackTextClick(this))
        // Example: a 1080 by 1920 screen gives 1080 × 0.6293333 / 1920 − 0.09 ≈ 0.264.
        verticalRatio = SYSUtil.getScreenWidth(context) * 0.6293333F / SYSUtil.getScreenHeight(context) - 0.09F
    }


    fun showStatusAndReason(type: Int, str: String, isVertical: Boolean, isFullScreen: Boolean) {
        groupStatus.isVisible = true
        // The button group shows only when type is 1 and the layout is vertical.
        groupBtn.isVisible = type == 1 && isVertical
        groupBefore.isVisible = false
        groupWifi.isVisible = false
        groupPlayback.isVisible = false
        tvStatus.text = str
        setGuideLine(isVertical, isFullScreen, false)
        setBgAndShow(isVertical, isFullScreen, black, false)
    }

    fun showBeforeStatus(str: String, isVertical: Boolean, isFullScreen: Boolean) {
        groupStatus.isVisible = false
        groupBtn.isVisible = isVertical
        groupBefore.isVisible = true
        groupWifi.isVisible = false
        groupPlayback.isVisible = false
        tvBefore.text = str
        setGuideLine(isVertical, isFullScreen, false)
        setBgAndShow(isVertical, isFullScreen, black, false)
    }

    fun showErrorAndResume(title: String, resumeTxt: String, isVertical: Boolean, isFullScreen: Boolean) {
        groupStatus.isVisible = false
        groupBtn.isVisible = false
        groupBefore.isVisible = false
        groupWifi.isVisible = true
        groupPlayback.isVisible = false
        tvWifi.text = title
        btnWifi.text = resumeTxt
        // Rather than moving the guideline, this state places the title by its vertical bias: 0.28
        // in vertical mode and 0.13 otherwise.
        tvWifi?.let {
            (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                verticalBias = if (isVertical) 0.28F else 0.13F
                it.layoutParams = this
            }
        }
        setBgAndShow(isVertical, isFullScreen, blackTran, true)
    }

    fun showPlayback(isVertical: Boolean, isFullScreen: Boolean) {
        groupStatus.isVisible = false
        groupBtn.isVisible = false
        groupBefore.isVisible = false
        groupWifi.isVisible = false
        groupPlayback.isVisible = true
        setGuideLine(isVertical, isFullScreen, true)
        setBgAndShow(isVertical, isFullScreen, black, true)
    }

    private fun setBgAndShow(isVertical: Boolean, isFullScreen: Boolean, color: Int, adjustLoc: Boolean) {
        setBackgroundColor(color)
        isVisible = true
    }

    /**
     * Picks the percent in priority order: vertical uses 0.4007, then full screen uses 0.97, and
     * otherwise verticalRatio is used, raised by 0.1 unless adjustLoc is set. For example,
     * verticalRatio 0.264 gives 0.364 for status screens and 0.264 for playback.
     */
    private fun setGuideLine(isVertical: Boolean, isFullScreen: Boolean, adjustLoc: Boolean) {
        guideLine.setGuidelinePercent(if (isVertical) 0.4007F else {
            if (isFullScreen) 0.97F else {
                if (adjustLoc) verticalRatio else verticalRatio + 0.1F
            }
        })
    }


}
