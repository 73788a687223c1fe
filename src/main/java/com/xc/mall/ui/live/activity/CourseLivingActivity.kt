/*
 * Plays a course live stream with ExoPlayer beside a chat tab and an intro tab, using the good
 * that MediaManager already holds. The presenter reports network changes through onConnectivity
 * and sends periodic ticks through onTimerRetry. Both decide, using the shared fields
 * enableCellular, isWifi, interTimes and failTimes, whether to show the player, a network or retry
 * panel, or a status panel. Full screen works by moving flWindow between flHead and flFull. The
 * lifecycle pairs enterLive, wake lock acquire and prepare in onStart with exitLive, stop and
 * release in onStop. Listener classes reach private state only through the internal wrappers at
 * the end.
 */
package com.xc.mall.ui.live.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.flyco.tablayout.listener.CustomTabEntity
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.live.chat.CourseLivingChatFragment
import com.xc.mall.live.chat.CourseLivingIntroFragment
import com.xc.mall.ui.live.presenter.CourseLivingPresenter
import com.xc.mall.ui.live.view.CourseLivingView
import com.xc.mall.util.AppUtils.getLiveStatus
import com.xc.mall.util.onlineShowUrl
import com.xc.xclib.base.TitledFragmentPagerAdapter
import com.xc.xclib.photo.PhotoLoader

import user.session.UserSession
import app.ui.common.ScreenUtil
import app.ui.common.TimeUtil.parseTime
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import ui.statusbar.hideStatusBar
import ui.statusbar.showStatusBar
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import kotlinx.android.synthetic.main.activity_course_living.*

class CourseLivingActivity : XCActivity<CourseLivingPresenter>(), CourseLivingView {


    // Set from outside through isEnableCellular. It is cleared on every Wi-Fi event, so mobile
    // playback needs fresh consent after each switch back from Wi-Fi.
    private var enableCellular = false
    private var isWifi = false
    private var isFullScreen = false
    // Reset to 0 on every playVideo call. It is internal so that other classes can read and change
    // it.
    internal var errorTimes = 0
    // When true, window2Full leaves the screen orientation unchanged.
    private var livePortrait = false
    private var interTimes = 0  //缓冲次数
    private var failTimes = 0  //加载失败次数
    // Only STATE_READY counts as playing. Buffering, idle and ended all count as stalled in
    // onTimerRetry.
    private var stateArray = arrayOf(Player.STATE_READY)

    // Read once when the activity is constructed. courseLive reads MediaManager a second time.
    private var good = MediaManager.getSpecialGood()
    internal var courseLive: CourseLive? = MediaManager.getSpecialGood()?.courseLive
    internal lateinit var livePlayer: SimpleExoPlayer
    private lateinit var mediaSource: MediaSource
    private var mWakeLock: PowerManager.WakeLock? = null


    override fun getContext(): Context {
        return this
    }

    override fun beforeInitView() {
        val bar = ImmersionBar.with(this)
        bar.statusBarColorInt(Color.BLACK)
        bar.transparentNavigationBar()
        bar.navigationBarDarkIcon(true, 0.6f)
        bar.keyboardEnable(true, 16)
        bar.init()

        // With no good there is nothing to show, so the activity finishes before any share data is
        // built.
        if(good == null){
            finish()
            return
        }
        val title = good!!.name ?: ""
        val desc =
            "${UserSession.instance.user?.name}邀请您学习${good?.name}"
        // Any missing id falls back to 0L, so the URL is always built.
        val url = onlineShowUrl(good?.courseLive?.id ?: 0L, good?.productId ?: 0L, good?.id ?: 0L)
        val img = good!!.picUrl

        showApiError(ShareEntity(title, desc, url, img))
    }


    override fun createPresenter() {
        setPresenter(CourseLivingPresenter(this))
    }

    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        tvFullName.text = courseLive?.name
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Only created here. It is acquired in onStart and released in onStop.
        mWakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
            "com.xc.mall:keep_bright"
        )
        val w = ScreenUtil.getScreenWidth(this)
        // Integer arithmetic. For example, a 1080x1920 screen gives 1080*1080/1920 = 607, plus 25,
        // so 632 px.
        flHead.layoutParams.height =
            w * w / ScreenUtil.getScreenHeight(this) + 25
        // The player must exist before initNetwork, because network callbacks call livePlayer.stop
        // on the lateinit field.
        initPlayer()
        setTabFragments()
        initNetwork()
        initController()
        initChildGood()
    }


    fun setLivePeopleCount(count: Int) {
        // The server count is offset by initSaleNum, so 12 viewers with initSaleNum 100 shows 112.
        // Both labels get the text because each mode shows only one of them.
        val counter = "${count + (good?.initSaleNum ?: 0)} 人正在观看"
        tvCount1.text = counter
        tvCount2.text = counter
    }


    private fun initChildGood() {
        val childGoods = good?.childGoodsList
        // True for both a null and an empty list. Only the first child good is ever shown.
        if (childGoods?.isEmpty() != false) {
            clDa.visibility = View.GONE
        } else {
            clDa.visibility = View.VISIBLE
            val cn = good?.childGoodsList?.get(0)
            if (cn != null) {
                tvDaTitle.text = cn.name
                tvDaDesc.text = cn.brief
                PhotoLoader.load(this, ivDaImg, cn.picUrl, 3)
                clDa.setOnClickListener(GoodClickListener(cn, this))
            }
        }

    }

    private fun initController() {
        exo_full.setOnClickListener(PlayButtonClickListener(this))
        playerView.setControllerVisibilityListener(ControlVisibilityListener(this))
        ivFullBack.setOnClickListener(BackClickListener(this))
    }


    // Undoes window2Full: it forces portrait, moves flWindow back into the header and restores the
    // normal bars.
    private fun full2Window() {
        isFullScreen = false
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        flFull.removeView(flWindow)
        flHead.addView(flWindow)
        flFull.visibility = View.GONE
        llContent.visibility = View.VISIBLE
        tvCount1.visibility = View.VISIBLE
        tvCount2.visibility = View.GONE

        val bar = ImmersionBar.with(this)
        bar.fitsSystemWindows(false, R.color.common_bg)
        bar.statusBarColorInt(Color.BLACK)
        bar.transparentNavigationBar()
        bar.navigationBarEnable(true)
        bar.navigationBarDarkIcon(true, 0.6f)
        bar.hideBar(BarHide.FLAG_SHOW_BAR)
        bar.keyboardEnable(true, 16)
        bar.init()
        showStatusBar()

    }

    private fun window2Full() {
        isFullScreen = true
        if (!livePortrait) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // A view can have only one parent, so it must be removed before addView or Android throws
        // IllegalStateException.
        flHead.removeView(flWindow)
        flFull.addView(flWindow)
        flFull.visibility = View.VISIBLE
        llContent.visibility = View.GONE
        tvCount1.visibility = View.GONE
        tvCount2.visibility = View.VISIBLE

        val bar = ImmersionBar.with(this)
        bar.fitsSystemWindows(false, R.color.black)
        bar.navigationBarDarkIcon(false, 0.6f)
        bar.init()

        hideStatusBar()
    }

    override fun onBackPressed() {
        // In full screen, back only leaves full screen and does not close the activity.
        if (isFullScreen) {
            full2Window()
        } else
            super.onBackPressed()
    }

    private fun initNetwork() {
        presenter.observeNetwork()
        tvResumePlay.setOnClickListener(StartLiveClickListener(this))
    }


    override fun onConnectivity(conn: Connectivity) {
        val s = conn.type()
        // On mobile data without consent, playback stops and the cellular prompt appears. With
        // consent, nothing changes.
        if (s == ConnectivityManager.TYPE_MOBILE) {
            isWifi = false
            if (enableCellular) {
                return
            }
            showError(true, true)
            livePlayer.stop()
            return

        }

        if (s == ConnectivityManager.TYPE_WIFI) {
            // isWifi is true only when the Wi-Fi network is actually connected.
            val isConnected = conn.state() == NetworkInfo.State.CONNECTED
            isWifi = isConnected
            enableCellular = false
            // Status 0 is the only status that starts playback anywhere in this class.
            if (getLiveStatus(courseLive) == 0) {
                playVideo()
            }
            return
        }

        // Any other network type counts as neither Wi-Fi nor allowed mobile.
        isWifi = false

    }


    // One panel, llNet, serves both the cellular prompt and the host-away retry. Only the texts
    // differ, and both use the tvResumePlay button.
    private fun showError(cellular: Boolean, visible: Boolean = true) {
        flPlayer.setVisibleByBoolean(visible)
        llStatus.visibility = View.GONE
        llNet.visibility = View.VISIBLE
        if (cellular) {
            tvNetHint.text = "您正在使用非WiFi网络\n继续播放将产生流量费用"
            tvResumePlay.text = "继续播放"
        } else {
            tvNetHint.text = "主播暂时离开"
            tvResumePlay.text = "重试"
        }

    }

    private fun showStatus(show: Boolean) {
        flPlayer.setVisibleByBoolean(show)
        llNet.visibility = View.GONE
        llStatus.visibility = View.VISIBLE

        // The texts are chosen by comparing parseTime results with currentTimeMillis. For a 10:00
        // start, 11:00 end and 10:30 now, neither bound is crossed, so the paused text is shown.
        val start = parseTime(courseLive?.startTime)
        val end = parseTime(courseLive?.endTime)
        val now = System.currentTimeMillis()

        tvStatusReason.text = if (now < start) "${courseLive?.startTime} 开始"
        else {
            if (now > end) "本直播已结束"
            else "直播暂停"
        }
    }

    private fun initLiveHeader() {
        if (getLiveStatus(courseLive) == 0) {

            playVideo()
        } else {
            //默认展示直播信息
            showStatus(false)

        }
    }

    private fun initPlayer() {
        //设置播放器

        val bandwidthMeter = DefaultBandwidthMeter()
        val userAgent = Util.getUserAgent(this, "com.xc.mall.Live")
        val dataSourceFactory =
            DefaultDataSourceFactory(this, bandwidthMeter, DefaultHttpDataSourceFactory(
                userAgent, bandwidthMeter))

        val pullFlowUrl = courseLive?.pullFlowUrl ?: ""
        // HLS playlist URLs are rewritten to the .flv form, because ExtractorMediaSource reads
        // progressive containers. For example, live.m3u8 becomes live.flv. A missing URL becomes
        // an empty string.
        val replaceUrl = pullFlowUrl.replace(".m3u8", ".flv")
        val videoSource =
            Uri.parse(replaceUrl)
        mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
            .createMediaSource(videoSource)
        // Load events are delivered on the main thread, so LoadEventListener can touch views.
        mediaSource.addEventListener(Handler(Looper.getMainLooper()),LoadEventListener(this))

        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        // PREFER makes ExoPlayer try extension renderers before its built-in ones when they are
        // present.
        livePlayer =  ExoPlayerFactory.newSimpleExoPlayer(
                this,
                DefaultRenderersFactory(this, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER),
            trackSelector)
        playerView.player = livePlayer
        livePlayer.addVideoListener(PlayerProgressListener(this))
        // Runs last because playVideo needs both mediaSource and livePlayer to be set.
        initLiveHeader()


    }

    override fun onStart() {
        // The presenter hears about entering before playback starts. Prepare runs on every start
        // to match the stop in onStop.
        presenter.enterLive(courseLive?.id)
        super.onStart()
        mWakeLock?.acquire()
        playVideo()

    }

    override fun onDestroy() {
        // The player cannot be used after release. No other method here rebuilds it.
        livePlayer.release()
        super.onDestroy()
    }

    override fun onStop() {
        presenter.exitLive(courseLive?.id)
        livePlayer.stop()
        mWakeLock?.release()
        super.onStop()
    }

    // Not live: show the status panel, lock the pager on the intro tab and, for a positive status,
    // stop the ticks. Live: a ready tick resets interTimes. Otherwise, once more than 2 stalled
    // ticks pass on a usable network, the retry panel shows, and every third such tick
    // re-prepares. Stalled ticks 3, 4 and 5 give failTimes 1, 2 and 3, so playVideo runs on tick
    // 5.
    override fun onTimerRetry(time: Long) {
        val liveStatus = getLiveStatus(courseLive)
        if (liveStatus != 0) {
            //默认展示直播信息
            showStatus(false)
            vpContent.currentItem = 1
            tabLayout.currentTab = 1
            vpContent.setEnableSwipe(false)

            if (liveStatus > 0) {
                presenter.stopRetryInterval()
            }

            return
        } else {
            //缓冲，不重试加载数据
            if (isPlaying()) {
                interTimes = 0
                showPlayer();
            } else interTimes++

            if (interTimes > 2) {
                //缓冲显示一段时间后提示用户
                if (enableCellular || isWifi) {
                    showError(false, true)
                    ++failTimes
                    if (failTimes >= 3) {
                        //加载失败
                        playVideo()
                        failTimes = 0
                    }
                }

            } else failTimes = 0

        }



    }

    private fun isPlaying(): Boolean {
        return stateArray.contains(livePlayer.playbackState)
    }

    private fun playVideo() {

        errorTimes = 0
        // The same mediaSource is re-prepared each time. playWhenReady starts output as soon as
        // enough is buffered.
        livePlayer.prepare(mediaSource)

        livePlayer.playWhenReady = true
    }


    private fun setTabFragments() {


        // Tab order must match the fragment list: index 0 is chat and index 1 is intro, which is
        // the index used whenever the course is not live.
        val title = listOf("互动", "介绍")
        val titleEntities = title.map {
            TabEntity(it)
        }
        val tabs = ArrayList<CustomTabEntity>(titleEntities)
        tabLayout.setTabData(tabs)
        val detail = good?.detail ?: ""

        val fragments = arrayOf(
            CourseLivingChatFragment.newInstance(),
            CourseLivingIntroFragment.newInstance(detail)
        ).toList()





        vpContent.adapter = TitledFragmentPagerAdapter(supportFragmentManager, fragments)

        // A course that is not live opens on the intro tab with swiping off, so chat cannot be
        // reached by swiping.
        if (getLiveStatus(courseLive) != 0) {
            vpContent.currentItem = 1
            tabLayout.currentTab = 1
            vpContent.setEnableSwipe(false)

        } else {
            vpContent.setEnableSwipe(true)
        }

        // Both listeners are registered after the adapter and the starting tab are set.
        tabLayout.setOnTabSelectListener(TabSelectListener(this))

        vpContent.addOnPageChangeListener(PageChangeListener(this))
    }


    private fun showPlayer() {
        flPlayer.visibility = View.VISIBLE
        llNet.visibility = View.GONE
        llStatus.visibility = View.GONE
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_course_living
    }

    /**
     * 触摸编辑框以外的地方，隐藏输入法。
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only a touch-down while an EditText has focus is checked.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val r = Rect()
                view.getGlobalVisibleRect(r)
                // The hit area is widened 400 px to the right, so taps just beside the field keep
                // the keyboard open.
                r.right = r.right + 400 //扩大区域
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()
                if (!r.contains(x, y)) {
                    view.clearFocus()
                    val imm: InputMethodManager? =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

        }
        // The event is always passed on, so dismissing the keyboard never consumes the touch.
        return super.dispatchTouchEvent(event)
    }

    companion object {
        fun start(context: Context?) {
            // No extras are passed. Callers must put the good into MediaManager before starting,
            // or beforeInitView finishes at once.
            context?.startActivity(Intent(context, CourseLivingActivity::class.java))

        }
    }



    // Only delegates to the superclass.
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id)

    // Internal wrappers let the listener classes drive the private mode, playback and state of
    // this activity.
    internal fun isFullScreenOf() = isFullScreen

    internal fun runFull2Window() = full2Window()

    internal fun runWindow2Full() = window2Full()

    internal fun runShowPlayer() = showPlayer()

    internal fun runPlayVideo() = playVideo()

    internal var isEnableCellular
        get() = enableCellular
        set(value) {
            enableCellular = value
        }

    internal var isLivePortrait
        get() = livePortrait
        set(value) {
            livePortrait = value
        }
}
