/*
 * Shows the course audio that is playing now and controls it through the media session. It reads
 * the current good from MediaManager before the views are built, then connects the media browser.
 * When the session connects, its playback state and metadata are copied into the shared
 * MediaManager fields and the play icon, seek bar, titles and doc button are refreshed from them.
 * User actions on the buttons, the seek bar and the lesson list are sent through
 * transportControls. Lessons that are not free are only played when the course's isListen flag is
 * set.
 */
package com.xc.mall.ui.course.activity

import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.common.LogUtil
import app.ui.common.XCToast
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.R
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.base.XCPlayAudioActivity
import com.xc.mall.ui.course.adapter.CourseAudioAdapter
import com.xc.mall.ui.course.presenter.CoursePlayingAudioPresenter
import com.xc.mall.ui.course.view.CoursePlayingAudioView
import com.xc.mall.ui.dialog.CoursePlaylistDialog as PlayingCourseListDialog
import com.xc.mall.util.WebUtils
import com.xc.xclib.photo.PhotoLoader
import kotlinx.android.synthetic.main.activity_course_playing_audio.*

class CoursePlayingAudioActivity : XCPlayAudioActivity<CoursePlayingAudioPresenter>(),
    CoursePlayingAudioView {


    // Two icons for the play button, swapped by playback state. Both are loaded once in initView
    // and cleared in onDestroy.
    private var mPlayingDrawable: Drawable? = null
    private var mPausingDrawable: Drawable? = null
    private lateinit var audioAdapter: CourseAudioAdapter
    // Created on the first showListDialog call and reused after that. It shares audioAdapter, so
    // its rows can be refreshed when the track changes.
    internal var listDialog: PlayingCourseListDialog? = null

    internal var good: NewGood? = null
    // Media id of the track last shown. It is read from MediaManager when the activity is
    // constructed and reassigned at the end of each controllerMetadataChanged, so a metadata event
    // with another id counts as a track change.
    private var curId: String? = MediaManager.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

    override fun beforeInitView() {
        super.beforeInitView()
        // good must be set before initView, which reads it for the adapter, the title and the
        // logo. When there is no current good, the activity finishes.
        good = MediaManager.currentGood()
        if (good == null) {
            finish()
        }
    }

    override fun createPresenter() {
        presenter = CoursePlayingAudioPresenter(this)
    }

    override fun initView() {
        bindTitleBar(titleBar)
        mPlayingDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_play_detail_playing)
        mPausingDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_play_detail_pausing)
        // Updates that depend on the session arrive later, through onSessionConnected.
        connectMediaBrowser()

        ivBack15.setOnClickListener(this::onClick)
        ivFast15.setOnClickListener(this::onClick)
        ivPlay.setOnClickListener(this::onClick)
        ivPrevious.setOnClickListener(this::onClick)
        ivNext.setOnClickListener(this::onClick)
        skProgress.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                // Seeks only when the thumb is released. Progress is in milliseconds because the
                // max comes from the duration in milliseconds.
                transportControls?.seekTo(seekBar!!.progress.toLong())
            }
        })

        audioAdapter = CourseAudioAdapter().apply {
            setCourseType(good?.courseType)
            setListen(good?.isListen)
            // The list is loaded only when the good has a lesson list; otherwise the adapter stays
            // empty.
            good?.courseAudioVoList?.apply {
                setNewData(this)
                notifyDataSetChanged()
            }
        }

        audioAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val item = audioAdapter.getItem(position)
                if (good != null) {
                    // A lesson plays when it is free or when the course's isListen equals 1.
                    // Otherwise createCourseOrder shows a purchase prompt and nothing plays.
                    if (item!!.isFree || good?.isListen == 1) {
                        play2Detail(item.mediaId)
                        listDialog?.dismiss()
                    } else {
                        createCourseOrder()
                    }
                }
            }
        }
        llCourses.setOnClickListener { showListDialog() }
        llDoc.setOnClickListener { showDocDialog() }
        titleBar.setCenterTitle(good?.name)
        // Shows the lesson whose mediaId matches the loaded metadata. If no lesson matches, the
        // text is null.
        tvTitle.text = good?.courseAudioVoList?.find { it.mediaId == MediaManager.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) }?.name
        PhotoLoader.load(this, ivLogo, good?.picUrl, 4)
    }

    internal fun createCourseOrder() {
        XCToast.show(this, "请先购买课程!")
    }

    override fun onSessionConnected() {
        // The controller's state is stored in MediaManager first, so the button and countProgress
        // read the same value.
        mediaControllerCompat?.playbackState?.apply {
            MediaManager.playbackState = this
            controllerPlaybackStageChanged(MediaManager.playbackState)
        }
        // Metadata is replaced only when it carries a description. Otherwise the earlier
        // MediaManager.metadata is kept and shown.
        if (mediaControllerCompat?.metadata?.description != null) {
            MediaManager.metadata = mediaControllerCompat?.metadata
        }
        controllerMetadataChanged(MediaManager.metadata)
        countProgress()
    }

    fun setDescription(description: MediaDescriptionCompat?) {
        if (description != null) {
            description.subtitle?.apply {
                // The views change only for a non-blank subtitle. The center title uses the
                // description title, and tvTitle uses the subtitle.
                if (!isBlank()) {
                    titleBar.setCenterTitle(description.title)
                    tvTitle.text = this
                    description.iconUri?.let { PhotoLoader.load(this@CoursePlayingAudioActivity, ivLogo, it.toString(), 4) }
                }
            }

        }
    }

    override fun countProgress() {
        // Gets its result from the last reported position, extrapolated while playing. With no
        // playback state, it shows 0.
        var cur = 0L
        val playbackState = MediaManager.playbackState
        if (playbackState != null) {
            cur = playbackState.position
            if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                // Estimate the current position from the last position update and the playback speed.
                val timeDelta = SystemClock.elapsedRealtime() - playbackState.lastPositionUpdateTime
                cur += (timeDelta * playbackState.playbackSpeed).toLong()
            }
        }
        // A max of 100 or less is treated as not yet set. Example: a duration of 600000 ms sets
        // max to 600000. A missing duration gives 0.
        if (skProgress.max <= 100) {
            val durationMillis = MediaManager.metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
            skProgress.max = durationMillis.toInt()
        }
        skProgress.progress = cur.toInt()
    }

    override fun controllerPlaybackStageChanged(state: PlaybackStateCompat?) {
        updatePlayButton(state)
        if (state != null) {
            // Both playing and buffering show the playing icon. Any other state shows the pausing
            // icon.
            ivPlay.setImageDrawable(if (state.state == PlaybackStateCompat.STATE_PLAYING || state.state == PlaybackStateCompat.STATE_BUFFERING) mPlayingDrawable else mPausingDrawable)
        }
    }

    override fun controllerMetadataChanged(metadata: MediaMetadataCompat?) {
        LogUtil.debug("curId  $curId" + "   metaId   ${metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}")
        // On a track change, the bar is reset to the new duration and to 0. This is skipped while
        // curId is null.
        if (curId != null && curId != metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            skProgress?.max = metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)?.toInt() ?: 0
            skProgress?.progress = 0
        }
        setDescription(metadata?.description)
        val mediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        if (mediaId != null) {
            // The list is refreshed only while the dialog is showing, so its rows follow the new
            // track.
            listDialog?.let {
                if (it.isShowing()) {
                    audioAdapter.notifyDataSetChanged()
                }
            }
        }
        curId = mediaId

        // The doc button is visible only when the current lesson has a non-blank detail. It uses
        // curId as assigned just above.
        llDoc?.setVisibleByBoolean(!good?.courseAudioVoList?.find { it.mediaId == curId }?.detail.isNullOrBlank())
    }

    fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack15 -> back15()
            R.id.ivFast15 -> fast15()
            R.id.ivPlay -> playOrPause()
            R.id.ivPrevious -> skipPrevious()
            R.id.ivNext -> skipNext()
            else -> {
            }
        }
    }

    private fun getCurDoc(): String? {
        LogUtil.debug("curId  $curId")
        // Returns null when no lesson matches curId or the lesson has no detail.
        return good?.courseAudioVoList?.find { it.mediaId == curId }?.detail
    }

    internal fun play2Detail(strId: String?) {
        if (strId != null) {
            // For the same id, playback resumes only if it is neither playing nor buffering. A
            // different id starts that media.
            if (strId == MediaManager.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                val playbackState = MediaManager.playbackState
                if (playbackState != null && (playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING)) {
                    LogUtil.debug("Click Play")
                } else {
                    transportControls?.play()
                }
            } else {
                transportControls?.playFromMediaId(strId, null)
            }
        }
    }

    internal fun showDocDialog() {
        // Toggles between the doc web view and the main content. The doc for the current lesson is
        // loaded each time it is opened.
        if (webView.isVisible) {
            showDoc(false)
        } else {
            WebUtils.loadUrl(webView, getCurDoc())
            showDoc(true)
        }
    }

    internal fun showDoc(flag: Boolean) {
        webView.setVisibleByBoolean(flag)
        llContent.setVisibleByBoolean(!flag)
    }

    internal fun showListDialog() {
        // Reuses the existing dialog and shows it only when it is not already showing.
        listDialog?.let {
            if (!it.isShowing()) {
                it.showCourses(curId, audioAdapter)
            }
        } ?: apply {
            listDialog = PlayingCourseListDialog(this).apply {
                showCourses(curId, audioAdapter)
            }
        }
    }

    private fun skipNext() {
        MediaManager.playbackState?.apply {
            // Skipping depends on the session advertising the action bit; otherwise a toast is
            // shown. Nothing happens while the playback state is null.
            if (actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L) {
                transportControls?.skipToNext()
            } else {
                XCToast.show(this@CoursePlayingAudioActivity, "已是最后")
            }
        }
    }

    private fun skipPrevious() {
        MediaManager.playbackState?.apply {
            if (actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L) {
                transportControls?.skipToPrevious()
            } else {
                XCToast.show(this@CoursePlayingAudioActivity, "当前是第一课")
            }
        }
    }

    private fun playOrPause() {
        MediaManager.playbackState?.apply {
            // The icon is switched before the command is sent. Later state callbacks set it again
            // through controllerPlaybackStageChanged.
            if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
                ivPlay.setImageDrawable(mPausingDrawable)
                transportControls?.pause()
            } else {
                ivPlay.setImageDrawable(mPlayingDrawable)
                transportControls?.play()
            }
        }
    }

    private fun back15() {
        // Example: progress 10000 gives -5000, which is clamped to 0.
        var step = skProgress.progress - 15 * 1000
        if (step <= 0) {
            step = 0
        }
        transportControls?.seekTo(step.toLong())
    }

    private fun fast15() {
        // Adds 15000 ms to the bar position. For example, 60000 seeks to 75000.
        transportControls?.seekTo(skProgress.progress + 15 * 1000.toLong())
    }

    override fun onDestroy() {
        // Drops the drawable references before the base class tears down.
        mPlayingDrawable = null
        mPausingDrawable = null
        super.onDestroy()
    }

    override fun getLayoutId() = R.layout.activity_course_playing_audio

    companion object
}
