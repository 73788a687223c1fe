/*
 * Builds a horizontal bar in code and keeps two pieces of state, playing and metadata, that
 * refresh() paints onto the title and toggle icon. The media side calls updateMetadata and
 * updatePlaybackState; these set the state, run or pause the cover's rotation, then repaint.
 * Clicks go to listener objects that are given this view. The bar starts hidden and appears only
 * through setVis(true).
 */
package com.xc.mall.widget.playing

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.common.DensityUtil
import com.xc.mall.R
import com.xc.mall.util.Callback
import com.xc.mall.util.ValueCallback2
import com.xc.xclib.photo.PhotoLoader

/**
 * The floating "now playing" bar of the media screens: the course cover (turning while it plays),
 * the title, a play/pause toggle and a close button. Tapping the bar opens the audio player.
 */
class PlayingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val ivCover = ImageView(context)
    private val tvTitle = TextView(context)
    private val ivToggle = ImageView(context)
    private val tvClose = TextView(context)
    /**
     * One turn every 10 s, repeating forever at constant speed; it is paused rather than
     * cancelled, so it resumes from the same angle.
     */
    private val coverAnim = ObjectAnimator.ofFloat(ivCover, "rotation", 0f, 360f).apply {
        duration = 10_000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
    }
    private var metadata: MediaMetadataCompat? = null
    private var exitAction: Callback? = null

    /**
     * Drives only the toggle icon; play() and pause() change it without touching the cover
     * rotation.
     */
    var playing = false
        private set
    var playAction: ValueCallback2<Boolean>? = null
        private set
    val vis: Boolean
        get() = visibility == VISIBLE

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        val size = DensityUtil.dipToPx(40, context)
        addView(ivCover, LayoutParams(size, size))
        tvTitle.setTextColor(Color.parseColor("#363636"))
        tvTitle.setSingleLine()
        tvTitle.setPadding(size / 4, 0, size / 4, 0)
        addView(tvTitle, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(ivToggle, LayoutParams(size, size))
        tvClose.text = "关闭"
        tvClose.setPadding(size / 4, 0, size / 4, 0)
        addView(tvClose, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        ivToggle.setOnClickListener(PlayingToggleClickListener(this))
        tvClose.setOnClickListener(PlayingHideClickListener(this))
        setOnClickListener(PlayingOpenActivityClickListener(this))
        // Starts hidden; refresh() then shows the paused icon and an empty title, because metadata
        // is still null.
        setVis(false)
        refresh()
    }

    fun setVis(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    fun setPlayAction(action: ValueCallback2<Boolean>?) {
        playAction = action
    }

    fun setExitAction(action: Callback?) {
        exitAction = action
    }

    fun play() {
        playing = true
        refresh()
    }

    fun pause() {
        playing = false
        refresh()
    }

    /**
     * Hides the bar and hands the exit to the player.
     */
    fun hide() {
        setVis(false)
        // The rotation is paused before the exit callback runs, so a hidden bar leaves no
        // animation running.
        stopAnim()
        exitAction?.call()
    }

    fun startAnim() {
        // Calls start() only the first time; later calls resume the paused animation instead of
        // restarting from 0°.
        if (!coverAnim.isStarted) coverAnim.start() else coverAnim.resume()
    }

    fun stopAnim() {
        coverAnim.pause()
    }

    fun updatePlaybackState(state: PlaybackStateCompat?) {
        // Any state but STATE_PLAYING, null included, counts as paused; buffering, for example,
        // shows the paused icon and stops the cover.
        playing = state?.state == PlaybackStateCompat.STATE_PLAYING
        if (playing) startAnim() else stopAnim()
        refresh()
    }

    fun updateMetadata(metadata: MediaMetadataCompat?) {
        this.metadata = metadata
        PhotoLoader.load(context, ivCover, metadata?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI), 0, false)
        refresh()
    }

    fun refresh() {
        // A missing title shows as empty text rather than the previous title.
        tvTitle.text = metadata?.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: ""
        ivToggle.setImageResource(if (playing) R.mipmap.ic_play_detail_playing else R.mipmap.ic_play_detail_pausing)
    }
}
