/*
 * A video player screen for the course that MusicGoodCache holds, drawn on the app-wide
 * App.exoPlayer. onPreCreate loads the course and closes the screen if there is none. initData
 * then attaches the player, fills the lesson list and connects to the media browser. Playback
 * commands go out through the base class's transport controls, and the state and metadata
 * callbacks update MediaManager, the list's highlighted lesson and the title. A toggle swaps the
 * video frame between a 16:9 window and the whole screen, and the lifecycle methods pair the wake
 * lock and pause or stop playback.
 */
package com.xc.mall.ui.course.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.PowerManager
import android.os.SystemClock
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.common.LogUtil
import app.ui.common.ScreenUtil
import app.ui.common.XCToast
import androidx.core.view.ViewCompat
import com.google.android.exoplayer2.SimpleExoPlayer
import com.xc.mall.App
import com.xc.mall.R
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.base.BaseMediaActivity
import com.xc.mall.ui.course.adapter.CourseAudioAdapter
import com.xc.mall.ui.course.presenter.CoursePlayingPresenter
import com.xc.mall.ui.course.view.CoursePlayingView
import com.xc.mall.util.MusicGoodCache
import com.xc.mall.util.UrlRouter
import ui.statusbar.hideStatusBar
import ui.statusbar.showStatusBar
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.activity_course_video.*

class CoursePlayVideoActivity : BaseMediaActivity<CoursePlayingPresenter>(), CoursePlayingView {

    companion object {
        fun start(context: Context?) {
            context?.let {
                it.startActivity(Intent(it, CoursePlayVideoActivity::class.java))
            }
        }

        /**
         * The player plays the course that MediaManager holds; another course opens on its goods
         * page, whose lesson list plays it.
         */
        fun start(context: Context?, goodId: Long, mediaId: String) {
            // For example, if MediaManager holds good 12, a request for good 12 opens this player,
            // while good 13 opens its goods page.
            if (MediaManager.getGoodId() == goodId) start(context) else UrlRouter.openGoodsDetail(context, goodId)
        }

    }

    private lateinit var audioAdapter: CourseAudioAdapter
    // toggleFullScreen and onBackPressed branch on this flag, so it must change together with the
    // layout.
    private var isFullScreen: Boolean = false
    // Measured once in initData; full2Window reapplies it as top padding because window2Full
    // clears it.
    private var statusHeight = 0
    // finish() only schedules closing, so later code still reads this with safe calls.
    internal var good : NewGood? = null

    override fun onPreCreate() {
        //状态栏和导航栏SDK的设置
        ImmersionBar.with(this).apply {
            statusBarColor(R.color.common_bg)
            statusBarDarkFont(true, 0.8f)
            transparentNavigationBar()
            navigationBarDarkIcon(true, 0.6f)
            init()
        }

       good = MusicGoodCache.loadGood()
        if (good == null) {
            finish()
        }
    }

    override fun initView() {

        setPresenter(CoursePlayingPresenter(this))
    }

    override fun initData() {
        // Keeps the screen on while this window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        titleBar.setCenterTitle(good?.name)
        //激活系统电源
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // Created here, but only onStart acquires it and only onStop releases it.
        mWakeLock = powerManager?.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
            "com.xc.mall:keep_bright"
        )

        bindTitleBar(titleBar)
        // The player is shared across the app, so the video listener added below holds this
        // activity until onDestroy removes it.
        playerView.player = App.exoPlayer
        // Video listeners are added only when the player is a SimpleExoPlayer.
        if (App.exoPlayer is SimpleExoPlayer) {
            val player = App.exoPlayer as SimpleExoPlayer
            player.addVideoListener(videoListener)
        }
        statusHeight = ScreenUtil.getStatusBarHeight(this)
        // Pushes the content below the status bar.
        clMain.setPadding(0, statusHeight, 0, 0)
        rcvContent.layoutManager = (LinearLayoutManager(this))
        audioAdapter = CourseAudioAdapter()
        // Highlights the lesson already loaded before any metadata callback arrives; later changes
        // come through onMetadataChanged.
        audioAdapter.setPlayingId(MediaManager.getMetadata()?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        rcvContent.adapter = (audioAdapter)
        setAdapterList()
        connectMediaBrowser()
        // Stops the lesson list from taking nested scroll gestures from its parent.
        ViewCompat.setNestedScrollingEnabled(rcvContent, false)
        exo_full.setOnClickListener(CoursePlayToggleListener(this))

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_video
    }

    // In full screen, back only returns to the windowed layout; a second back leaves.
    override fun onBackPressed() {
        if (isFullScreen) {
            full2Window()
        } else {
            super.onBackPressed()
        }
    }


    override fun onDestroy() {
        // Stops playback when this screen is destroyed, so it does not go on after leaving.
        getTransportControls()?.stop()
        if (App.exoPlayer is SimpleExoPlayer) {
            val player = App.exoPlayer as SimpleExoPlayer
            player.removeVideoListener(videoListener)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // onStart does not resume playback, so after returning the user presses play again.
        getTransportControls()?.pause()
    }

    override fun onStart() {
        super.onStart()
        // The wake lock is reference counted by default, so each acquire here must meet the
        // release in onStop.
        mWakeLock?.acquire()
    }

    override fun onStop() {

        mWakeLock?.release()
        super.onStop()
    }


    private val videoListener = CoursePlayVideoPlayerListener(this)

      private var mWakeLock: PowerManager.WakeLock? = null

    // Toast asking the user to buy the course first.
    internal fun showBuyHint () {
        XCToast.show(this,"请先购买课程!")

    }

    private fun full2Window() {
        isFullScreen = false
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val p = flWindow.layoutParams as ConstraintLayout.LayoutParams
        // With the height set to 0, ConstraintLayout derives the height from the width; a width of
        // 1080 gives about 607.
        p.dimensionRatio = "16:9"
        p.height = 0
        flWindow.layoutParams = p

        titleBar.visibility = View.VISIBLE
        rlHint.visibility = View.VISIBLE
        rcvContent.visibility = View.VISIBLE

        clMain.setPadding(0, statusHeight, 0, 0)


            // Restores the bar colours and shows the bars again, undoing the styling that
            // window2Full applied.
            ImmersionBar.with(this).apply {
                fitsSystemWindows(false, R.color.common_bg)
                statusBarColor(R.color.common_bg)
                statusBarDarkFont(true, 0.8f)
                this.transparentNavigationBar()
                navigationBarEnable(true)
                navigationBarDarkIcon(true, 0.6f)
                hideBar(BarHide.FLAG_SHOW_BAR)
                init()
            }

            showStatusBar()

    }

    private fun window2Full() {
        isFullScreen = true
        // When livePortrait is true, the orientation is left unchanged and the video fills the
        // screen upright.
        if (!livePortrait) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        val p = flWindow.layoutParams as ConstraintLayout.LayoutParams
        // Clearing the ratio and matching the parent lets the frame cover the whole layout once
        // the padding below is zeroed.
        p.dimensionRatio = null
        p.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        flWindow.layoutParams = p

        clMain.setPadding(0, 0, 0, 0)

        titleBar.visibility = View.GONE
        rlHint.visibility = View.GONE
        rcvContent.visibility = View.GONE

            ImmersionBar.with(this).apply {
                fitsSystemWindows(false, R.color.black)
                navigationBarDarkIcon(false, 0.6f)
                init()
            }

            hideStatusBar()
    }

    internal var livePortrait = false

    internal fun toggleFullScreen() {
        if (isFullScreen) full2Window() else window2Full()
    }

    private var curId : String ?=""

    // Copies the controller's playback state into MediaManager and refreshes the play button from
    // that stored copy. Metadata is copied only when it has a description, so empty metadata does
    // not replace the stored one.
    override fun syncPlaybackState() {
        getMediaControllerCompat()?.playbackState?.let {
            MediaManager.setPlaybackState(it)

            onPlaybackStateChanged(MediaManager.getPlaybackState())
        }
        if (getMediaControllerCompat()?.metadata?.description != null) {
            MediaManager.setMetadata(getMediaControllerCompat()?.metadata)
        }
        dismissWait()
    }

    // Tapping the lesson that is already loaded sends play() only when it is neither buffering nor
    // playing. For example, a paused lesson resumes, while a playing one only logs. Any other id
    // starts that item through playFromMediaId.
    internal fun playMediaId(mediaId: String?) {
        if (mediaId == null) return

        if (mediaId == MediaManager.getMetadata()?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            val pbState: PlaybackStateCompat? = MediaManager.getPlaybackState()
            if (pbState != null && (pbState.state == PlaybackStateCompat.STATE_BUFFERING || pbState.state == PlaybackStateCompat.STATE_PLAYING)) {
                LogUtil.debug("Click Play")
            } else {
                getTransportControls()?.play()
            }

        } else{
            getTransportControls()?.playFromMediaId(mediaId, null)
        }
    }


    // With a null lesson list, the adapter data and count text stay unchanged, but the click
    // listener is still set. Twelve lessons show as "共12节课".
    fun setAdapterList() {
        val list = good?.courseAudioVoList

        list?.run {
            audioAdapter.setNewData(this)

            audioAdapter.setListen(good?.isListen)
            audioAdapter.setCourseType(good?.courseType)
            audioAdapter.notifyDataSetChanged()
            tvCourseNum.text = "共${this.size}节课"
        }
        audioAdapter.setOnItemClickListener(
            CoursePlayVideoItemClickListener(
                this,
                list
            )
        )
    }


    override fun dismissWait() {
        MediaManager.getPlaybackState()?.let {
            it.position
            if (it.state == PlaybackStateCompat.STATE_PLAYING) {
                SystemClock.elapsedRealtime()
                it.lastPositionUpdateTime
                it.playbackSpeed
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        updatePlayButton(state)

    }

    // Moves the highlight to the new media id and redraws the whole list; curId keeps the same id.
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        setDescription(metadata?.description)
        audioAdapter.setPlayingId(metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        audioAdapter.notifyDataSetChanged()
        curId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
    }

    // A missing or blank title leaves the course name set in initData in place.
    fun setDescription(description: MediaDescriptionCompat?) {
        if (description != null) {
            if (!description.title.isNullOrBlank()) {
                titleBar.setCenterTitle(description.title)
            }
        }
    }
}
