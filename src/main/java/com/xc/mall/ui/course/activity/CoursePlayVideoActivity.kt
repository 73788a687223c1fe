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
import ui.view.children.t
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
import ui.statusbar.a_2
import d.e.a.b_2
import d.e.a.l_2
import kotlinx.android.synthetic.main.activity_course_video.*

class CoursePlayVideoActivity : BaseMediaActivity<CoursePlayingPresenter>(), CoursePlayingView {

    companion object {
        /**
         * A null context is ignored, so no screen is started.
         */
        fun launch(context: Context?) {
            context?.let {
                it.startActivity(Intent(it, CoursePlayVideoActivity::class.java))
            }
        }

    }

    private lateinit var audioAdapter: CourseAudioAdapter
    private var isFullScreen: Boolean = false
    private var statusHeight = 0
    private var good : NewGood? = null

    override fun onPreCreate() {
        //状态栏和导航栏SDK的设置
        l_2.c(this).apply {
            a(R.color.common_bg)
            b(true, 0.8f)
            p()
            a(true, 0.6f)
            i()
        }

       // With no cached good the screen closes. Later code reads good through safe calls, so a
       // null here does not throw.
       good = MusicGoodCache.loadGood()
        if (good == null) {
            finish()
        }
    }

    override fun initView() {

        setPresenter(CoursePlayingPresenter(this))
    }

    override fun initData() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        titleBar.setCenterTitle(good?.name)
        //激活系统电源
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // Acquired in onStart and released in onStop, so it is held only while the activity is
        // visible.
        mWakeLock = powerManager?.newWakeLock(
            128,
            "com.xc.mall:keep_bright"
        )

        bindTitleBar(titleBar)
        // The listener is added only when the player is a SimpleExoPlayer. onDestroy makes the
        // same check before removing it, so the two calls stay paired.
        playerView.player = App.getInstance()
        if (App.getInstance() is SimpleExoPlayer) {
            val player = App.getInstance() as SimpleExoPlayer
            player.a(videoListener)
        }
        statusHeight = ScreenUtil.getStatusHeight(this)
        // Pushes content below the status bar. full2Window restores this padding and window2Full
        // sets it back to zero.
        clMain.setPadding(0, statusHeight, 0, 0)
        rcvContent.layoutManager = (LinearLayoutManager(this))
        audioAdapter = CourseAudioAdapter()
        // The playing id is set before the list is filled, so the current item is marked on its
        // first bind.
        audioAdapter.setPlayingId(MediaManager.getMetadata()?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        rcvContent.adapter = (audioAdapter)
        setAdapterList()
        connectMediaBrowser()
        t.c(rcvContent, false)
        exo_full.setOnClickListener(CoursePlayToggleListener(this))

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_video
    }

    override fun onBackPressed() {
        // In fullscreen, back returns to the windowed layout instead of closing the screen.
        if (isFullScreen) {
            full2Window()
        } else {
            super.onBackPressed()
        }
    }


    override fun onDestroy() {
        getTransportControls()?.e()
        if (App.getInstance() is SimpleExoPlayer) {
            val player = App.getInstance() as SimpleExoPlayer
            // The listener is removed before super.onDestroy so the shared player holds no
            // reference to this finished activity.
            player.b(videoListener)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        getTransportControls()?.a()
    }

    override fun onStart() {
        super.onStart()
        mWakeLock?.acquire()
    }

    override fun onStop() {

        mWakeLock?.release()
        super.onStop()
    }


    private val videoListener = CoursePlayVideoPlayerListener(this)

      private var mWakeLock: PowerManager.WakeLock? = null

    private fun showBuyHint () {
        XCToast.show(this,"请先购买课程!")

    }

    private fun full2Window() {
        isFullScreen = false
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val p = flWindow.layoutParams as ConstraintLayout.LayoutParams
        p.dimensionRatio = "16:9"
        // A height of 0 lets ConstraintLayout size the player from the 16:9 ratio against its
        // width.
        p.height = 0
        flWindow.layoutParams = p

        titleBar.visibility = View.VISIBLE
        rlHint.visibility = View.VISIBLE
        rcvContent.visibility = View.VISIBLE

        clMain.setPadding(0, statusHeight, 0, 0)


            l_2.c(this).apply {
                a(false, R.color.common_bg)
                a(R.color.common_bg)
                b(true, 0.8f)
                this.p()
                d(true)
                a(true, 0.6f)
                a(b_2.FLAG_SHOW_BAR)
                i()
            }

            a_2.b(this)

    }

    private fun window2Full() {
        isFullScreen = true
        // When livePortrait is true the orientation is left alone and only the layout expands.
        if (!livePortrait) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        val p = flWindow.layoutParams as ConstraintLayout.LayoutParams
        // The ratio is cleared, otherwise it would still constrain the MATCH_PARENT height.
        p.dimensionRatio = null
        p.height = ConstraintLayout.LayoutParams.MATCH_PARENT
        flWindow.layoutParams = p

        clMain.setPadding(0, 0, 0, 0)

        titleBar.visibility = View.GONE
        rlHint.visibility = View.GONE
        rcvContent.visibility = View.GONE

            l_2.c(this).apply {
                a(false, R.color.black)
                a(false, 0.6f)
                i()
            }

            a_2.a(this)
    }

    private var livePortrait = false

    private var curId : String ?=""

    override fun syncPlaybackState() {
        // The controller's state is copied into MediaManager first, so onPlaybackStateChanged
        // reads the fresh value.
        getMediaControllerCompat()?.playbackState?.let {
            MediaManager.setPlaybackState(it)

            onPlaybackStateChanged(MediaManager.getPlaybackState())
        }
        // Metadata is stored only when it has a description. Otherwise the previous entry in
        // MediaManager is kept.
        if (getMediaControllerCompat()?.metadata?.description != null) {
            MediaManager.setMetadata(getMediaControllerCompat()?.metadata)
        }
        dismissWait()
    }

    private fun playMediaId(mediaId: String?) {
        if (mediaId == null) return

        // For the id that is already loaded, a tap while buffering or playing only logs. Other
        // states go to the controls without the id. A different id is handed to the controls.
        if (mediaId == MediaManager.getMetadata()?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            val pbState: PlaybackStateCompat? = MediaManager.getPlaybackState()
            if (pbState != null && (pbState.t() == PlaybackStateCompat.STATE_BUFFERING || pbState.t() == PlaybackStateCompat.STATE_PLAYING)) {
                LogUtil.log("Click Play")
            } else {
                getTransportControls()?.b()
            }

        } else{
            getTransportControls()?.a(mediaId, null)
        }
    }


    fun setAdapterList() {
        val list = good?.courseAudioVoList

        // With a null list the adapter keeps its data and the count text is unchanged. For
        // example, 12 items show "共12节课".
        list?.run {
            audioAdapter.setNewData(this)

            audioAdapter.setListen(good?.isListen)
            audioAdapter.setCourseType(good?.courseType)
            audioAdapter.notifyDataSetChanged()
            tvCourseNum.text = "共${this.size}节课"
        }
        // The click listener is set even when list is null.
        audioAdapter.setOnItemClickListener(
            CoursePlayVideoItemClickListener(
                this,
                list
            )
        )
    }


    override fun dismissWait() {
        MediaManager.getPlaybackState()?.let {
            it.s()
            if (it.t() == PlaybackStateCompat.STATE_PLAYING) {
                SystemClock.elapsedRealtime()
                it.p()
                it.q()
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        updatePlayButton(state)

    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        setDescription(metadata?.description)
        // Null metadata clears the playing mark and curId.
        audioAdapter.setPlayingId(metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        audioAdapter.notifyDataSetChanged()
        curId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
    }

    fun setDescription(description: MediaDescriptionCompat?) {
        if (description != null) {
            // A null or blank value keeps the current title, which initData sets from the good's
            // name.
            if (!description.u().isNullOrBlank()) {
                titleBar.setCenterTitle(description.u())
            }
        }
    }
}
