/*
 * Runs a course live room: video lives play through an ExoPlayer instance, while audio lives
 * (liveType 2) show a header image and release the player. Lives with proportionType 1 can switch
 * between a portrait player over the main fragment and landscape full screen, and other video
 * lives stay portrait. The steps run in order: beforeInitView reads the intent extras, and
 * initView builds the player and loads or uses the good. onGoodDetail collects the stream lines
 * and enters the live, then onEnterLive picks the layout, adds the main fragment and calls
 * updateLiveState. After that, presenter callbacks (onStatusChange, onConnectivity, onTimer) drive
 * checkStatusAndPlay through shared flags such as enablePlay, enableCellular, isWifi, occurFail
 * and the errorTimes and interTimes counters.
 */
package com.xc.mall.ui.live.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.NetworkInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceEventListener
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.bean.entity.GoodAllotVo
import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.share.ShareEntity as ShareLinkEntity
import com.xc.mall.share.ShareType
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.base.XCFragment
import com.xc.mall.ui.dialog.ProductPosterDialog
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog
import com.xc.mall.ui.live.fragment.CourseLivingHostOperateFragment
import com.xc.mall.ui.live.fragment.CourseLivingNewFragment
import com.xc.mall.ui.live.fragment.CourseLivingVerticalFragment
import com.xc.mall.ui.live.presenter.CourseLivingNewPresenter
import com.xc.mall.ui.live.view.CourseLivingHorizontalView
import com.xc.mall.ui.live.view.CourseLivingHostOperateView
import com.xc.mall.ui.live.view.CourseLivingNewView
import com.xc.mall.util.CommonParams
import com.xc.mall.util.onlineShowUrl
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.ImageLoaderEngine
import com.xc.mall.util.GlideImageLoader as PickerFilter
import com.xc.mall.util.AppUtils as PriceFormatter
import com.xc.mall.widget.LivingStatusView
import com.xc.xclib.bean.entity.BaseUser
import network.api.ApiException
import user.session.UserSession
import app.ui.common.TimeUtil as DateUtil
import app.ui.common.DensityUtil
import app.ui.common.ScreenUtil as DimensionUtil
import app.ui.common.LogUtil
import app.ui.common.XCToast as ToastUtils
import app.ui.common.FileUtil.Companion as XCConfig
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import permissions.dispatcher.PermissionRequest
import java.io.File
import java.io.IOException
import androidx.core.view.isVisible
import com.xc.mall.util.Callback
import com.xc.mall.ui.live.presenter.createFile

/**
 * 横竖屏模式: CourseLive 的 proportionType 为 1 时可横屏全屏, 为 2 时竖屏
 * 音频直播: CourseLive 的 liveType 为 2
 */
@SuppressLint("SourceLockedOrientationActivity")
class CourseLivingNewActivity : XCActivity<CourseLivingNewPresenter>(), CourseLivingNewView {

    /**
     * Each extra written by start is read back in beforeInitView; second_data becomes isFromPush.
     */
    companion object {
        /**
         * Passing a good lets the activity skip loading the detail, and its id overrides goodId.
         */
        fun start(context: Context?, goodId: Long? = null, good: NewGood? = null, id: String? = null, second_data: Boolean = false) {
            context?.startActivity(
                Intent(context, CourseLivingNewActivity::class.java)
                    .putExtra("param_good_id", goodId)
                    .putExtra("param_common_data", good)
                    .putExtra("param_id", id)
                    .putExtra("param_second_data", second_data)
            )
        }
    }

    /**
     * True only while the landscape full screen layout is shown; showHorizontalFull and
     * exitFullScreen each return early when it already has the target value.
     */
    private var isFullScreen = false
    /**
     * When true, showHorizontalFull enlarges the player without requesting landscape orientation.
     */
    private var isOrientationLocked = false
    var isFromPush = false
    /**
     * Set when the user taps the continue action on the non-WiFi warning; reset to false by every
     * connectivity event that is not mobile or none, so a later switch back to mobile warns again.
     */
    private var enableCellular = false
    private var isWifi = false
    /**
     * Gate for every playback attempt: checkStatusAndPlay, onStart and onConnectivity do nothing
     * while it is false. It is set true when a video live is running and set false when the host
     * leaves, the live ends or no playback exists.
     */
    private var enablePlay = false

    private var enableTitleVisible = true
    /**
     * Result of the latest load on the current media source, written by mediaSourceEventListener
     * and read by onTimer and sameEndStatus before they show a retry error.
     */
    private var occurFail = false
    /**
     * errorTimes counts consecutive onTimer ticks where the player was not READY, and interTimes
     * counts retry errors shown since the last retry.
     */
    private var errorTimes = 0
    private var interTimes = 0

    private var cameraFile: File? = null
    var temp: CourseLivingHostOperateFragment? = null
    /**
     * Player height in the portrait layout of proportionType 1 lives; exitFullScreen restores it.
     */
    private var horizontalPlayerHeight = 0
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Looked up on first use, so it must not be read before the content view exists.
     */
    private val playerView: PlayerView by lazy { findViewById(R.id.playerView) as PlayerView }
    private var mediaSource: MediaSource? = null
    private var goodId = 0L
    private var good: NewGood? = null
    private var goodAllotVo: GoodAllotVo? = null
    private var courseLive: CourseLive? = null

    private var mainFragment: XCFragment<*>? = null

    private var linePopupWindow: PopupWindow? = null
    private var yesNoDialog: YesNoDialog? = null
    /** 海报  */
    private var posterDialog: ProductPosterDialog? = null
    private var playStartTime = 0L

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private val hostOperateReqCode = 1199
    private val hostOperateReqCameraCode = 1200
    /**
     * Non-blank when the intent carried it; onGoodDetail then enters the room directly instead of
     * asking the presenter to enter.
     */
    private var logId = ""
    /**
     * Address of the current media source, set only in initMediaSource; playVideo compares against
     * it to decide whether to rebuild the source.
     */
    private var curLineAddr: String = ""
    /**
     * Stream lines in RTMP, HLS, FLV order, skipping blank ones; index plus one is shown as the
     * line number and matches the radio button order in the line popup.
     */
    private var lineArray: MutableList<String> = ArrayList()

    /**
     * Last play state and live status forwarded by notifyStatusChanged, which forwards again only
     * when either one differs.
     */
    private var lastPlayState: Int = -8
    private var lastLiveStatus: Int = -8
    /** 直播相关  */
    private lateinit var mediaDataSourceFactory: DefaultDataSourceFactory
    private lateinit var livePlayer: SimpleExoPlayer

    /**
     * Attached only to the current media source; loads that finish clear occurFail and failed
     * loads set it.
     */
    private var mediaSourceEventListener = object : DefaultMediaSourceEventListener() {
        override fun onLoadCompleted(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: MediaSourceEventListener.LoadEventInfo,
            mediaLoadData: MediaSourceEventListener.MediaLoadData
        ) {
            occurFail = false
        }

        override fun onLoadError(
            windowIndex: Int,
            mediaPeriodId: MediaSource.MediaPeriodId?,
            loadEventInfo: MediaSourceEventListener.LoadEventInfo,
            mediaLoadData: MediaSourceEventListener.MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            occurFail = true
        }
    }

    /**
     * On ACTION_DOWN, the host operate fragment in temp gets the event first, and returning true
     * consumes it so no view in the activity receives the press.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val temp = temp
            if (temp != null) {
                if (temp.interceptTouch(ev)) {
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Example: a screen width of 1080 px gives (1080 * 0.6293333).toInt() = 679 px for the
     * portrait player. A missing good id falls back to 1L, and logId is read only when a good was
     * passed.
     */
    override fun beforeInitView() {
        horizontalPlayerHeight = (DimensionUtil.getScreenWidth(this) * 0.6293333f).toInt()
        goodId = intent.getLongExtra("param_good_id", 1L)
        good = intent.getSerializableExtra("param_common_data") as? NewGood
        if (good != null) {
            goodId = good!!.id
            logId = intent.getStringExtra("param_id") ?: ""
        }
        isFromPush = intent.getBooleanExtra("param_second_data", false)
    }

    override fun createPresenter() {
        presenter = CourseLivingNewPresenter(this)
    }

    /**
     * The wake lock is only created here; onStart acquires it and onStop releases it.
     */
    override fun initView() {
        window.decorView.setOnSystemUiVisibilityChangeListener {
            notifyStatusChanged()
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        wakeLock = (getSystemService(Context.POWER_SERVICE) as? PowerManager)?.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "com.xc.mall:keep_bright"
        )
        // initPlayer has to run before onGoodDetail, because onEnterLive and the playback paths it
        // triggers use livePlayer, which is lateinit.
        presenter.start()

        adjustHeadMargin()
        findViewById<ImageView>(R.id.ivHeadBack).setOnClickListener({ onBackPressed() })
        findViewById<ImageView>(R.id.ivHeadShare).setOnClickListener { openShare() }

        findViewById<LivingStatusView>(R.id.lsView).setDetailAction { UrlRouter.openGoodsDetail(this, good!!.id) }
        findViewById<LivingStatusView>(R.id.lsView).setShareAction { openShare() }
        // Accepts cellular playback, then replays the address chosen by getLineAddr.
        findViewById<LivingStatusView>(R.id.lsView).setWifiAction { enableCellular = true; checkStatusAndPlay(getLineAddr()) }
        findViewById<LivingStatusView>(R.id.lsView).setPlaybackAction { playPlayback() }
        playerView.setControllerVisibilityListener { notifyStatusChanged() }

        initPlayer()
        if (good != null) {
            onGoodDetail(good!!)
        } else {
            presenter.loadGoodDetail(goodId)
        }

    }

    /**
     * Both branches forward a single image path, and only when mainFragment implements
     * CourseLivingHostOperateView.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == hostOperateReqCode) {
            // Only the first picked path is used, which matches maxSelectable(1) in showChooseImg.
            val list = Matisse.obtainPathResult(data) ?: return
            val path = list[0] ?: return
            (mainFragment as? CourseLivingHostOperateView)?.onImageChosen(path)
        } else if (requestCode == hostOperateReqCameraCode) {
            // cameraFile is set by showChooseImg just before the camera opens.
            val path = cameraFile?.absolutePath ?: return
            (mainFragment as? CourseLivingHostOperateView)?.onImageChosen(path)
        }
    }

    /**
     * Back closes the line popup first, then leaves full screen, and only then leaves the
     * activity.
     */
    override fun onBackPressed() {
        val linePopupWindow = linePopupWindow
        if (linePopupWindow != null && linePopupWindow.isShowing) {
            this.linePopupWindow?.dismiss()
            return
        }
        if (isFullScreen) {
            exitFullScreen()
            return
        }
        super.onBackPressed()
    }

    /**
     * Also runs after onEnterLive has already released the player for an audio live.
     */
    override fun onDestroy() {
        livePlayer.release()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Passes the request code and grant results on to the two-argument
        // onRequestPermissionsResult.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Resumes only video lives that were allowed to play. Play status 0 replays the current line,
     * while 1 or 11 replays only when a playback URL exists. Because onStop cleared mediaSource,
     * playVideo prepares a fresh source even for the same address.
     */
    override fun onStart() {
        super.onStart()
        val time = PriceFormatter.getLivePlayStatus(courseLive)
        if (courseLive != null && !isAudioLive() && enablePlay) {
            when (time) {
                0 -> {
                    //现场
                    checkStatusAndPlay(curLineAddr)
                }
                1, 11 -> {
                    //回放
                    if (!courseLive?.playBackUrl.isNullOrBlank()) {
                        checkStatusAndPlay(curLineAddr)
                    }
                }
            }
        }
        // The timeout bounds how long the lock holds if onStop is never reached.
        wakeLock?.acquire(DateUtil.keepBrightTimeout())
    }

    /**
     * Clearing mediaSource forces the next playVideo to stop, rebuild and prepare rather than just
     * resume.
     */
    override fun onStop() {
        livePlayer.stop()
        mediaSource = null
        wakeLock?.release()
        super.onStop()
    }

    /**
     * Fills the share list only once. The poster entry (type 6) is added only when the good has a
     * poster image.
     */
    fun initShareTypeLinkList() {
        if (shareTypeList.isNullOrEmpty()) {
            shareTypeList = if (good?.posterImg.isNullOrBlank()) {
                ShareType.createList(1, 2, 0)
            } else {
                ShareType.createList(1, 2, 0, 6)
            }
        }
    }

    fun openShare() {
        // The share entity's type is its scene, so a type 6 entity opens the poster instead of the
        // link dialog.
        if (shareLinkEntity?.type == 6) {
            showPosterDialog()
        } else {
            showShareDialog(null, null)
        }
    }

    /**
     * Ignores its arguments and shows nothing until onAllotVo has delivered allot data. With a
     * positive allot amount, the title and text show the formatted reward; otherwise the default
     * dialog is used.
     */
    override fun showShareDialog(title: CharSequence?, image: CharSequence?) {
        val goodAllotVo = goodAllotVo
        if (goodAllotVo != null) {
            if (goodAllotVo.hasAllot && goodAllotVo.allotMoney > 0L) {
                val money = PriceFormatter.formatPrice(goodAllotVo.allotMoney, false)
                super.showShareDialog(
                    "分享赚 ¥$money",
                    "每当有1个人通过你的分享链接购买成功，您就可以获得${money}元的返现奖励哦～"
                )
            } else {
                super.showShareDialog(null, null)
            }
        }
    }

    /** 以下是 CourseLivingNewView 的回调 */

    override fun onAllotVo(goodAllotVo: GoodAllotVo) {
        this.goodAllotVo = goodAllotVo
    }

    override fun onCommentAdd(livingComment: LivingComment, isRemote: Boolean) {
        // Dropped when the main fragment is not a CourseLivingHorizontalView.
        getMainFragment()?.addComment(livingComment, isRemote)
    }

    override fun onCommentRemove(commentId: Long, isRemote: Boolean) {
        getMainFragment()?.removeComment(commentId, isRemote)
    }

    /**
     * Answers the createQrCode request made by showPosterDialog.
     */
    override fun onCreateQrCode(shareBitmap: Bitmap?) {
        posterDialog?.setQrCode(shareBitmap)
    }

    override fun onSaveResult(isSuccess: Boolean) {
        ToastUtils.show(this, if (isSuccess) "已保存至手机" else "保存失败")
        // The poster closes after every save attempt, whether it succeeded or failed.
        posterDialog?.dismissPoster()
    }

    /**
     * Audio lives ignore connectivity changes.
     */
    override fun onConnectivity(connectivity: Connectivity) {
        LogUtil.debug(
            "${connectivity.typeName()}   ${connectivity.type()}  " +
                    "${connectivity.state() == NetworkInfo.State.CONNECTED}  $enablePlay"
        )
        if (isAudioLive()) {
            return
        }
        // Type 0 is mobile in ConnectivityManager numbering, and -1 means no network type.
        when (connectivity.type()) {
            -1, 0 -> {
                isWifi = false
                // Without accepted cellular playback, the warning is shown and playback halts: a
                // live in its time window is stopped, while one past it is only paused.
                if (!enableCellular && enablePlay) {
                    showErrorAndResume(0)
                    when (PriceFormatter.getLiveTimeStatus(courseLive)) {
                        0 -> livePlayer.stop()
                        1 -> livePlayer.playWhenReady = false
                    }
                }
            }
            else -> {
                // Any other network type counts as WiFi only when connected, and it clears the
                // cellular acceptance before replaying the current line.
                isWifi = connectivity.state() == NetworkInfo.State.CONNECTED
                enableCellular = false
                if (enablePlay) {
                    checkStatusAndPlay(curLineAddr)
                }
            }
        }
    }

    override fun onEnterFailed(ex: ApiException) {
        // Error codes 179, 180 and 185 close this screen and open the filter screen with ALREADY;
        // other errors just show their message.
        if (arrayOf(179, 180, 185).contains(ex.errorCode)) {
            finish()
            CourseLivingFilterActivity.start(this, good?.id, CourseLivingFilterActivity.ALREADY, false)
        } else {
            ToastUtils.show(this, ex.errorMsg)
        }
    }

    override fun onBeenRemoved() {
        finish()
        CourseLivingFilterActivity.start(this, good?.id, CourseLivingFilterActivity.ALREADY)
    }

    /**
     * courseLive is taken from the good before anything else, because the status helpers and
     * isAudioLive all read it.
     */
    override fun onGoodDetail(good: NewGood) {
        this.good = good
        courseLive = good.courseLive
        presenter.loadAllot(good.id)
        findViewById<TextView>(R.id.tvHeadName).setText(good.name)

        val courseLive = courseLive
        if (courseLive != null) {
            if (!courseLive.pullFlowRtmpUrl.isNullOrBlank()) {
                lineArray.add(courseLive.pullFlowRtmpUrl!!)
            }
            if (!courseLive.pullFlowHlsUrl.isNullOrBlank()) {
                lineArray.add(courseLive.pullFlowHlsUrl!!)
            }
            if (!courseLive.pullFlowFlvUrl.isNullOrBlank()) {
                lineArray.add(courseLive.pullFlowFlvUrl!!)
            }
            // A logId from the intent skips the presenter's enter call and goes straight to
            // onEnterLive.
            if (logId.isNullOrBlank()) {
                presenter.enterLive(courseLive.id)
            } else {
                onEnterLive(logId)
            }
            setShareEntity()
            setShareRightVisible()
        } else {
            // A good without live data cannot be shown, so the screen closes.
            ToastUtils.show(this, "直播信息错误")
            finish()
        }
    }

    private fun setShareRightVisible() {}

    override fun onLinePeopleCount(allCount: Int) {
    }

    /**
     * The new status is stored on courseLive first, so that notifyStatusChanged and the later
     * status reads see it. The switch acts only while the live is within its time window: 0 starts
     * video on a line, 1 stops it behind the host-away overlay, and 2 stops it and shows the ended
     * or playback view.
     */
    override fun onStatusChange(status: Int) {
        courseLive?.liveStatus = status
        notifyStatusChanged()
        if (PriceFormatter.getLiveTimeStatus(courseLive) == 0) {
            when (status) {
                0 -> {
                    if (isAudioLive()) {
                        showAudioIng()
                    } else {
                        enablePlay = true
                        showPlayerOnly()
                        checkStatusAndPlay(getLineAddr())
                    }
                }
                1 -> {
                    if (isAudioLive()) {
                        showPicAndReason(0)
                    } else {
                        showLineTxt(null)
                        enablePlay = false
                        livePlayer.stop()
                        showPicAndReason(0)
                    }
                }
                2 -> {
                    if (isAudioLive()) {
                        showPlayer()
                    } else {
                        enablePlay = false
                        livePlayer.stop()
                        showPlayer()
                    }
                }
            }
        }
    }

    /**
     * Play status -1 hides the count. Example: refreshTag 10 with initSaleNum 100 during a live
     * shows 110 people watching; any other status shows the good's listenCount.
     */
    override fun i2Fresh(refreshTag: Int) {
        val time = PriceFormatter.getLivePlayStatus(courseLive)
        findViewById<TextView>(R.id.tvCount)?.let { it.isVisible = time != -1 }
        findViewById<TextView>(R.id.tvCount)?.text = if (time == 0) {
            "${refreshTag + (good?.initSaleNum ?: 0)} 人正在观看"
        } else {
            "${good?.listenCount} 人观看"
        }
    }

    /**
     * The link combines the live id, product id and good id, each 0 when missing; the image is the
     * good's picUrl.
     */
    protected open fun setShareEntity() {
        val name = good?.name ?: ""
        val userAccount: BaseUser? = UserSession.user
        val sub = "${userAccount?.name}邀请您学习${good?.name}"
        val id = courseLive?.id ?: 0L
        val objId = good?.productId ?: 0L
        val args = onlineShowUrl(id, objId, good?.id ?: 0L)
        val url = good!!.picUrl
        val entity = ShareLinkEntity(name, sub, args, url)
        shareLinkEntity = entity
    }

    /**
     * 切换线路
     */
    fun showChangeLinePop() {
        // No line choice is offered past the time window, for audio, or while the host is away or
        // the live has ended.
        val liveType = courseLive?.liveStatus
        if (PriceFormatter.getLiveTimeStatus(courseLive) == 1 || isAudioLive() || liveType in arrayListOf(2, 1)) {
            return
        }
        val parent: RadioGroup
        // The popup is built once, sized to the player frame's height at that moment, and reused
        // afterwards.
        if (linePopupWindow == null) {
            val contentView = LayoutInflater.from(this)
                .inflate(R.layout.popup_living_change_line, null)
            val h = findViewById<FrameLayout>(R.id.flPlayer).height
            linePopupWindow = PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, h)
            linePopupWindow!!.isClippingEnabled = false
            val color = Color.parseColor("#B3000000")
            linePopupWindow!!.setBackgroundDrawable(ColorDrawable(color))
            linePopupWindow!!.isOutsideTouchable = true
            linePopupWindow!!.isTouchable = true
            linePopupWindow!!.isFocusable = true
            linePopupWindow!!.setOnDismissListener { notifyStatusChanged() }
            parent = contentView.findViewById<RadioGroup>(R.id.rgLine)!!
            contentView.setOnClickListener { linePopupWindow!!.dismiss() }
            // The checked button's child index selects the same index in lineArray through
            // getLineAddr.
            parent.setOnCheckedChangeListener { group, checkedId ->
                run {
                    val index = parent.indexOfChild(group.findViewById(checkedId))
                    checkStatusAndPlay(getLineAddr(index))
                    linePopupWindow!!.dismiss()
                }
            }
        } else {
            parent = linePopupWindow!!.contentView.findViewById<RadioGroup>(R.id.rgLine)!!
        }

        var index = lineArray.indexOf(curLineAddr)
        if (index < 0) {
            index = 0
        }
        val rb = parent.getChildAt(index)
        parent.check(rb.id)
        linePopupWindow?.showAtLocation(findViewById<FrameLayout>(R.id.flPlayer), Gravity.TOP, 0, 0)
    }

    /**
     * 播放回放, 没有回放地址时显示结束状态
     */
    private fun playPlayback() {
        // Without a playback URL, playback is disabled and the ended view is shown.
        if (courseLive?.playBackUrl.isNullOrBlank()) {
            enablePlay = false
            showPlayer()
        } else {
            // Repeat mode 2 is ExoPlayer's repeat-all, so the playback loops.
            livePlayer.repeatMode = 2
            playVideo(courseLive?.playBackUrl)
        }
    }

    /**
     * 播放器相关
     * 创建播放器, 设置监听和数据源工厂
     */
    private fun initPlayer() {
        // The bandwidth meter feeds the HTTP data source factory below, which initMediaSource uses
        // for every stream.
        val bandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

        livePlayer = ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultRenderersFactory(this, 2),
            trackSelector
        )
        playerView.player = livePlayer
        livePlayer.addListener(object : Player.EventListener {})

        val userAgent = Util.getUserAgent(this, "com.xc.mall.Live")
        mediaDataSourceFactory = DefaultDataSourceFactory(
            this, DefaultHttpDataSourceFactory(
                userAgent,
                bandwidthMeter
            )
        )
    }

    /**
     * 首次进入时根据直播状态显示界面或开始播放
     */
    private fun updateLiveState() {
        // Runs once, at the end of onEnterLive, to choose the first screen. Before the window it
        // shows the countdown; within it, status 0 plays or shows the audio header, status 1 shows
        // the host away, and any other status shows the end view. After the window it shows the
        // end view.
        when (PriceFormatter.getLiveTimeStatus(courseLive)) {
            -1 -> showBeforeStatus()
            0 -> {
                when (courseLive?.liveStatus) {
                    0 -> {
                        if (isAudioLive()) {
                            showAudioIng()
                        } else {
                            enablePlay = true
                            checkStatusAndPlay(getLineAddr())
                        }
                    }
                    1 -> showPicAndReason(0)
                    else -> {
                        showPlayer()
                        i2Fresh(0)
                    }
                }
            }
            1 -> {
                showPlayer()
                i2Fresh(0)
            }
        }
    }

    fun neverAsked() = ToastUtils.show(this, R.string.storage_permission_deny)

    fun onStorageDenied() = ToastUtils.show(this, R.string.storage_permission_deny)

    fun showRecordAudio() {}

    fun saveImg(mcard: View) {
        // The elapsed-realtime suffix makes each saved file name different; the presenter reports
        // back through onSaveResult.
        presenter.saveImage(this, mcard, "${good?.name}${SystemClock.elapsedRealtime()}")
    }

    private var storageRequest: PermissionRequest? = null

    /**
     * The dialog is created once; confirming proceeds with the request stored most recently, not
     * the one captured when the dialog was built.
     */
    fun showRationaleForStorage(request: PermissionRequest) {
        storageRequest = request
        val yesNoDialog = yesNoDialog
        if (yesNoDialog != null) {
            if (!yesNoDialog.isShow()) {
                yesNoDialog.showDialog()
            }
        } else {
            this.yesNoDialog = YesNoDialog(this, null, getString(R.string.sotrage_permission_reason)) {
                storageRequest?.proceed()
            }
            this.yesNoDialog?.showDialog()
        }
    }

    private fun isAudioLive() = courseLive?.liveType == 2

    private val isVertical get() = courseLive?.proportionType == 2

    override fun getLayoutId() = R.layout.activity_course_living_new

    override fun getContext(): Context = this

    /**
     * Null unless the main fragment is a CourseLivingHorizontalView, and then comment, line and
     * status updates are dropped.
     */
    private fun getMainFragment() = mainFragment as? CourseLivingHorizontalView

    /**
     * 直播状态变化时通知主界面
     */
    private fun notifyStatusChanged() {
        // Deduplicates status updates. Example: play state 0 with live status 0 twice forwards
        // only once. A null liveStatus is stored as 0, which never equals null, so such updates
        // are forwarded every time.
        val timeStatus = PriceFormatter.getLivePlayStatus(courseLive)
        if (lastPlayState == timeStatus && lastLiveStatus == courseLive?.liveStatus) {
            return
        }
        lastLiveStatus = courseLive?.liveStatus ?: 0
        lastPlayState = timeStatus
        getMainFragment()?.onStatusChanged(lastLiveStatus)
    }

    private fun showAudioIng() {
        findViewById<ConstraintLayout>(R.id.clAudioHead).visibility = View.VISIBLE
        findViewById<Group>(R.id.groupAudioHead).visibility = View.GONE
        findViewById<ImageView>(R.id.ivAudioBg).setImageResource(R.mipmap.ic_living_audio_top_ing)
    }

    /**
     * Used for audio lives: the player is hidden, the audio header is shown, and the main fragment
     * sits below the player frame with the keyboard resizing the window.
     */
    private fun showHorizontalWindow() {
        findViewById<FrameLayout>(R.id.flMain).visibility = View.VISIBLE
        setPlayerVisible(false)

        val pp =
            findViewById<FrameLayout>(R.id.flPlayer).layoutParams as ConstraintLayout.LayoutParams
        pp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        pp.bottomToBottom = ConstraintLayout.LayoutParams.MATCH_PARENT
        findViewById<FrameLayout>(R.id.flPlayer).layoutParams = pp
        val cc =
            findViewById<FrameLayout>(R.id.flMain).layoutParams as ConstraintLayout.LayoutParams
        cc.topToBottom = R.id.flPlayer
        findViewById<FrameLayout>(R.id.flMain).layoutParams = cc

        ImmersionBar.with(this)
            .fullScreen(true)
            .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    /**
     * 开播前的状态
     */
    private fun showBeforeStatus() {
        // Example: with the start at 10:00:00.000 and now at 09:59:58.500, now is past start minus
        // 2000 ms, so a play attempt is made; checkStatusAndPlay still requires enablePlay.
        val startTime = DateUtil.parseTime(courseLive?.startTime)
        val currentTime = System.currentTimeMillis()
        val ss = DateUtil.formatStartTime(startTime, true)
        if (isAudioLive()) {
            findViewById<ConstraintLayout>(R.id.clAudioHead).visibility = View.VISIBLE
            findViewById<Group>(R.id.groupAudioHead).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAudioLeft).text = ss
            findViewById<ImageView>(R.id.ivAudioBg).setImageResource(R.mipmap.ic_living_audio_top_before)
        } else {
            findViewById<LivingStatusView>(R.id.lsView).showBefore(ss, isVertical, isFullScreen)
            //距开播不足2秒时尝试播放
            if (currentTime > startTime - 2000) {
                checkStatusAndPlay(getLineAddr())
            }
            enableTitleVisible = false
            findViewById<Group>(R.id.groupTime).visibility = View.GONE
        }
    }

    /**
     * 定时检查播放和直播状态
     */
    override fun onTimer() {
        // Each tick first updates errorTimes: any tick without a READY video player adds one, and
        // a READY tick resets both counters and hides the status overlay.
        if (courseLive == null) return
        val isAudio = isAudioLive()
        val playing = if (isAudio) false else arrayOf(Player.STATE_READY).contains(livePlayer.playbackState)
        if (playing) {
            errorTimes = 0
            interTimes = 0
            if (!isAudio) {
                showPlayerOnly()
            }
        } else {
            errorTimes++
        }
        val timeStatus = PriceFormatter.getLiveTimeStatus(courseLive)
        if (timeStatus != -1) {
            when (timeStatus) {
                0 -> when (courseLive?.liveStatus) {
                    0 -> {
                        if (isAudio) {
                            showAudioIng()
                        } else {
                            // Waits during the first 2 s after playVideo, for fewer than 4 failed
                            // ticks, or while playback is disabled; this early return also skips
                            // notifyStatusChanged.
                            if (System.currentTimeMillis() - 2000 < playStartTime || errorTimes < 4 || !enablePlay) {
                                return
                            }
                            // Example with every load failing: ticks 1 to 3 return early, tick 4
                            // shows the retry error with interTimes 1, and tick 15 reaches
                            // interTimes 12, so the counters reset and the player retries.
                            if ((enableCellular || isWifi) && occurFail) {
                                showErrorAndResume(1)
                                interTimes++
                                if (interTimes >= 12) {
                                    errorTimes = 0
                                    interTimes = 0
                                    livePlayer.retry()
                                }
                            }
                        }
                    }
                    1 -> showPicAndReason(0)
                    2 -> sameEndStatus(playing)
                }
                1 -> sameEndStatus(playing)
            }
        } else {
            // Before the window, the countdown is refreshed every tick unless video is already
            // playing.
            if (isAudio || !playing) {
                showBeforeStatus()
            }
        }
        notifyStatusChanged()
    }

    private fun showPortraitWindow() {
        // Used for lives whose proportionType is not 1: the layout stays portrait and the player
        // frame reaches the bottom of the parent.
        isFullScreen = false
        this@CourseLivingNewActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        findViewById<FrameLayout>(R.id.flMain).visibility = View.VISIBLE
        setPlayerVisible(true)

        val pp =
            findViewById<FrameLayout>(R.id.flPlayer).layoutParams as ConstraintLayout.LayoutParams
        pp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        findViewById<FrameLayout>(R.id.flPlayer).layoutParams = pp

        ImmersionBar.with(this@CourseLivingNewActivity)
            .fullScreen(true)
            .keyboardEnable(false)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    /**
     * 打开海报弹窗
     */
    private fun showPosterDialog() {
        // The dialog is built once and reshown only when hidden, but a QR code is requested on
        // every call, for the share URL or the default URL, at 72 dp.
        val posterDialog = posterDialog
        if (posterDialog != null) {
            if (!posterDialog.isShow()) {
                posterDialog.showPoster(good)
            }
        } else {
            this.posterDialog = ProductPosterDialog(this) { saveImg(it) }
            this.posterDialog?.showPoster(good)
        }
        presenter.createQrCode(shareLinkEntity?.url ?: CommonParams.defaultUrl(), DensityUtil.dp2px(72, this))
    }

    /**
     * 直播结束后的界面
     */
    private fun showPlayer() {
        if (isAudioLive()) {
            showAudioFinish()
        } else {
            // A negative timeout keeps the ExoPlayer controller visible until it is hidden
            // explicitly.
            if (isVertical) {
                playerView.setControllerShowTimeoutMs(-1)
                playerView.showController()
            }
            val playBackUrl = courseLive?.playBackUrl
            // Without a playback URL, the ended overlay is shown; otherwise the playback view is
            // shown.
            if (playBackUrl.isNullOrBlank()) {
                showPicAndReason(1)
            } else {

                findViewById<LivingStatusView>(R.id.lsView).showFinish(isVertical, isFullScreen)
                enableTitleVisible = false
                findViewById<Group>(R.id.groupTime).visibility = View.VISIBLE
                setShareRightVisible()
            }
        }
        showLineTxt(null)
    }

    private fun showAudioFinish() {
        findViewById<ConstraintLayout>(R.id.clAudioHead).visibility = View.VISIBLE
        findViewById<Group>(R.id.groupAudioHead).visibility = View.GONE
        findViewById<ImageView>(R.id.ivAudioBg).setImageResource(R.mipmap.ic_living_audio_top_end)
    }

    /**
     * 进入直播间
     */
    override fun onEnterLive(logId: String) {
        // Chooses one of three layouts. Audio lives get the horizontal window and
        // CourseLivingNewFragment, and their player is released because nothing plays it. Lives
        // with proportionType other than 1 get the vertical fragment with no controller or full
        // screen button.
        this.logId = logId
        presenter.joinLive(logId)
        if (isAudioLive()) {
            showHorizontalWindow()
            mainFragment = CourseLivingNewFragment.newInstance(good)
            livePlayer.release()
        } else {
            if (courseLive?.proportionType != 1) {
                findViewById<View>(R.id.clController).visibility = View.GONE
                findViewById<ImageView>(R.id.exo_full).visibility = View.GONE
                showPortraitWindow()
                val pp = findViewById<FrameLayout>(R.id.flMain).layoutParams as ConstraintLayout.LayoutParams
                pp.topToTop = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                findViewById<FrameLayout>(R.id.flMain).layoutParams = pp
                mainFragment = CourseLivingVerticalFragment.newInstance(good)
            } else {
                findViewById<ImageView>(R.id.exo_full).visibility = View.VISIBLE
                // isFullScreen is forced true so that exitFullScreen passes its guard and applies
                // the portrait layout with horizontalPlayerHeight.
                isFullScreen = true
                exitFullScreen()
                val pp = findViewById<FrameLayout>(R.id.flMain).layoutParams as ConstraintLayout.LayoutParams
                pp.topToBottom = R.id.flPlayer
                findViewById<FrameLayout>(R.id.flMain).layoutParams = pp
                findViewById<ImageView>(R.id.exo_full).setOnClickListener(View.OnClickListener {
                    if (isFullScreen) exitFullScreen() else showHorizontalFull()
                })
                mainFragment = CourseLivingNewFragment.newInstance(good)
            }
        }
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.flMain, mainFragment!!)
        // commitAllowingStateLoss lets this run even if the callback arrives after the activity's
        // state was saved.
        ft.commitAllowingStateLoss()
        updateLiveState()
    }

    private fun showHorizontalFull() {
        // Only proportionType 1 lives turn landscape and let the player fill the parent; others
        // only reapply the immersive bars.
        if (isFullScreen) return
        isFullScreen = true
        if (courseLive?.proportionType == 1) {
            if (!isOrientationLocked) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            findViewById<FrameLayout>(R.id.flMain).visibility = View.GONE
            setPlayerVisible(true)
            val pp =
                findViewById<FrameLayout>(R.id.flPlayer).layoutParams as ConstraintLayout.LayoutParams
            pp.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            pp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            findViewById<FrameLayout>(R.id.flPlayer).layoutParams = pp
        }

        ImmersionBar.with(this)
            .fullScreen(true)
            .keyboardEnable(false)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    private fun exitFullScreen() {
        if (!isFullScreen) return
        isFullScreen = false
        if (courseLive?.proportionType == 1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            findViewById<FrameLayout>(R.id.flMain).visibility = View.VISIBLE
            setPlayerVisible(true)
            val pp =
                findViewById<FrameLayout>(R.id.flPlayer).layoutParams as ConstraintLayout.LayoutParams
            pp.height = horizontalPlayerHeight
            pp.bottomToBottom = ConstraintLayout.LayoutParams.MATCH_PARENT
            findViewById<FrameLayout>(R.id.flPlayer).layoutParams = pp
        }
        // The keyboard resizes the window only when the live has openSpeaker set.
        val openSpeaker = good?.courseLive?.openSpeaker == true

        ImmersionBar.with(this)
            .fullScreen(true)
            .keyboardEnable(openSpeaker, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            .init()
    }

    private fun adjustHeadMargin() {
        val th = findViewById<ImageView>(R.id.ivHeadBack)
        val lp = th.layoutParams as ConstraintLayout.LayoutParams
        // Example: a 72 px status bar gives a 48 px top margin.
        lp.topMargin = DimensionUtil.getStatusBarHeight(this) * 2 / 3
        th.layoutParams = lp
    }

    /**
     * 直播结束或回放时的状态处理
     */
    private fun sameEndStatus(playing: Boolean) {
        if (isAudioLive()) {
            showPlayer()
        } else {
            findViewById<ConstraintLayout>(R.id.clController).visibility = View.VISIBLE
            if (errorTimes > 7 && enablePlay) {
                val playBackUrl = courseLive?.playBackUrl
                if (playBackUrl.isNullOrBlank()) {
                    showPlayer()
                } else {
                    if ((enableCellular || isWifi) && occurFail) {
                        showErrorAndResume(2)
                    }
                }
            }
        }
        i2Fresh(0)
    }

    /**
     * 根据网络和直播状态决定播放直播或回放
     */
    private fun checkStatusAndPlay(playAddr: String?) {
        // Nothing happens unless there is live data, the live is video and enablePlay is set.
        LogUtil.debug(" checkStatusAndPlay   $playAddr    $curLineAddr   $enablePlay" +
                "  $enableCellular  $isWifi")
        var isVisible = true
        val notVertical = !isVertical
        if (courseLive != null && !isAudioLive() && enablePlay) {
            if ((enableCellular || isWifi)) {
                // At or past the end of the time window, the playback URL is always used, whatever
                // playAddr was passed.
                if (PriceFormatter.getLiveTimeStatus(courseLive) >= 1) {
                    playPlayback()
                } else {
                    when (courseLive?.liveStatus) {
                        0 -> {
                            if (lineArray.contains(playAddr)) {
                                showLineTxt("线路${lineArray.indexOf(playAddr) + 1}")
                            }
                            playVideo(playAddr)
                            // isVisible ends false only for vertical lives on the live, away,
                            // unknown-status and warning paths, so their controller stays hidden;
                            // the playback path always shows it.
                            isVisible = notVertical
                        }
                        2 -> {
                            playPlayback()
                        }
                        1 -> {
                            showPicAndReason(0)
                            isVisible = notVertical
                        }
                        else -> {
                            isVisible = notVertical
                        }
                    }
                }
            } else {
                showErrorAndResume(0)
                isVisible = notVertical
            }
            findViewById<ConstraintLayout>(R.id.clController).visibility = if (isVisible) View.VISIBLE else View.GONE
        } else {
            LogUtil.debug("checkStatusAndPlay   $courseLive   $enablePlay")
        }
    }

    /**
     * Type 0 is the cellular warning whose action sets enableCellular, type 1 is a connection
     * failure, and any other type is a network or link error.
     */
    private fun showErrorAndResume(type: Int) {
        if (isAudioLive()) {
            return
        }
        when (type) {
            0 -> {
                //非WiFi网络
                findViewById<LivingStatusView>(R.id.lsView).showError("您正在使用非WiFi网络\n继续播放将产生流量费用", "继续播放", isVertical, isFullScreen)
            }
            1 -> {
                findViewById<LivingStatusView>(R.id.lsView).showError("连接失败", "重试", isVertical, isFullScreen)
            }
            else -> {
                findViewById<LivingStatusView>(R.id.lsView).showError("网络或链接异常", "重试", isVertical, isFullScreen)
            }
        }
        enableTitleVisible = false
    }

    private fun showPicAndReason(type: Int) {
        // Type 0 means the host is away, type 1 that the live ended, and other types an error;
        // audio lives show the matching header image instead. The line label is always cleared.
        when (type) {
            0 -> {
                if (isAudioLive()) {
                    showAudioIng()
                } else {
                    showStatusMessage("主播暂时离开一下\n马上回来～", type)
                }
            }
            1 -> {
                if (isAudioLive()) {
                    showAudioFinish()
                } else {
                    showStatusMessage("直播已结束\n", type)
                }
            }
            else -> {
                if (isAudioLive()) {
                    showAudioIng()
                } else {
                    showStatusMessage("直播出现错误\n", type)
                }
            }
        }
        showLineTxt(null)
    }

    private fun showLineTxt(txt: String?) {
        getMainFragment()?.setLineTxt(txt)
    }

    fun showChooseImg(type: Int) {
        // Type 0 opens the gallery for one image, with in-picker capture. Any other type opens the
        // camera into a new file named from the user id and the current time plus .jpg, and both
        // results return through onActivityResult.
        if (type == 0) {
            Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .imageEngine(PickerFilter())
                .capture(true)
                .captureStrategy(CaptureStrategy(false, "com.xc.mall.fileProvider"))
                .theme(R.style.Matisse_xcMall)
                .forResult(hostOperateReqCode)
        } else {
            val fileName = StringBuilder()
            val userAccount: BaseUser? = UserSession.user
            cameraFile = XCConfig.createFile(this,
                fileName.append(userAccount?.uid).append(System.currentTimeMillis()).append(".jpg").toString())
            ImageLoaderEngine.openCamera(this, cameraFile, hostOperateReqCameraCode)
        }
    }

    /**
     * 显示播放器, 隐藏状态视图
     */
    private fun showPlayerOnly() {
        findViewById<FrameLayout>(R.id.flPlayer).visibility = View.VISIBLE
        enableTitleVisible = true
        findViewById<LivingStatusView>(R.id.lsView).visibility = View.GONE
    }

    /**
     * 获取播放地址: 结束或回放时取回放地址, 否则取所选线路
     */
    private fun getLineAddr(pos: Int? = null): String? {
        var showTime = true
        var playAddress: String? = null
        if (courseLive?.liveStatus == 2 || PriceFormatter.getLiveTimeStatus(courseLive) == 1) {
            playAddress = courseLive?.playBackUrl
        } else {
            playAddress = if (pos != null && pos > -1 && pos < lineArray.size) {
                lineArray[pos]
            } else {
                if (!curLineAddr.isNullOrBlank() && lineArray.contains(curLineAddr)) {
                    curLineAddr
                } else if (lineArray.isEmpty()) {
                    null
                } else {
                    lineArray[0]
                }
            }
            showTime = false
        }
        findViewById<Group>(R.id.groupTime).visibility = if (showTime) View.VISIBLE else View.GONE
        return playAddress
    }

    /**
     * 初始化切线后的播放源
     */
    private fun initMediaSource(addr: String) {
        // The old source is detached first, so that its late load events cannot change occurFail
        // for the new line.
        if (mediaSource != null) {
            mediaSource!!.removeEventListener(mediaSourceEventListener)
        }
        curLineAddr = addr
        val uri = Uri.parse(curLineAddr)
        // Example: an address ending in .m3u8 gets an HLS source; RTMP, FLV and other addresses go
        // through the extractor source.
        mediaSource = if (curLineAddr.endsWith(".m3u8")) {
            HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri)
        } else {
            ExtractorMediaSource.Factory(
                mediaDataSourceFactory
            ).createMediaSource(uri)
        }
        // Listener events are delivered on the main looper, the thread that reads occurFail.
        mediaSource?.addEventListener(Handler(Looper.getMainLooper()), mediaSourceEventListener)
    }

    /**
     * 切换视频
     */
    private fun playVideo(uriLink: String?) {
        // Restarting the error count gives the new source a fresh failure budget in onTimer, and
        // playStartTime starts its 2 s grace period.
        errorTimes = 0
        if (uriLink.isNullOrBlank()) return
        errorTimes = 0
        playStartTime = System.currentTimeMillis()
        // Only a new address or a cleared source causes stop, rebuild and prepare; otherwise
        // playback just resumes.
        if (uriLink != curLineAddr || mediaSource == null) {
            livePlayer.stop()
            initMediaSource(uriLink)
            livePlayer.prepare(mediaSource)
            livePlayer.playWhenReady = true
        } else {
            livePlayer.playWhenReady = true
        }
    }

    private fun setPlayerVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        playerView.visibility = visibility
        // The audio header is always the opposite of the player: visible exactly when the player
        // is hidden.
        findViewById<ConstraintLayout>(R.id.clAudioHead).visibility = if (visible) View.GONE else View.VISIBLE
    }

    /**
     * 显示播放状态
     */
    private fun showStatusMessage(message: String, type: Int) {
        findViewById<LivingStatusView>(R.id.lsView).showReason(type, message, isVertical, isFullScreen)
        enableTitleVisible = false
    }


    override fun ensureItemList() = initShareTypeLinkList()

    /**
     * Views itemList from the base class under the share list name, so reads and writes go
     * straight to it.
     */
    private var shareTypeList: List<ShareType>?
        get() = itemList
        set(value) {
            itemList = value
        }

    /** The poster entry (6) opens the poster instead of sharing a link. */
    override fun selectItem(postion: Int) {
        if (itemList?.get(postion)?.type == 6) showPosterDialog() else super.selectItem(postion)
    }

    /**
     * Null until the good detail has supplied live data.
     */
    override fun getLiveId() = courseLive?.id
}

/**
 * A share entity's type is its scene value.
 */
private val ShareLinkEntity.type get() = scene

private val ApiException.errorCode get() = code

private val ApiException.errorMsg get() = errorMessage

/** -1 before the live's time window, 0 within it, 1 after it. */
private fun PriceFormatter.getLiveTimeStatus(live: CourseLive?) = getLiveStatus(live)

/** As the time status, but a live ended within its window counts as 11: its playback. */
private fun PriceFormatter.getLivePlayStatus(live: CourseLive?) =
    getLiveStatus(live).let { if (it == 0 && live?.liveStatus == 2) 11 else it }

/**
 * Forwards to formatLongPrice; showShareDialog passes false for prefix.
 */
private fun PriceFormatter.formatPrice(price: Long, prefix: Boolean) = formatLongPrice(price, prefix)

/** The screen stays lit at most this long at a time, longer than a live lasts. */
private fun DateUtil.keepBrightTimeout() = getMsPerHour() * 4L

/** The countdown to the start, or the start time. */
private fun DateUtil.formatStartTime(startTime: Long, countdown: Boolean) =
    if (countdown) "距开播 ${formatCountdown(startTime)}" else formatTime(startTime)

/**
 * Converts dp to pixels through dipToPx; used for the QR code size.
 */
private fun DensityUtil.dp2px(dp: Int, context: Context) = dipToPx(dp, context)

/**
 * The LivingStatusView wrappers below forward unchanged to the view's own methods, each passing
 * the orientation and full screen flags.
 */
private fun LivingStatusView.showReason(type: Int, str: String, isVertical: Boolean, isFullScreen: Boolean) =
    showStatusAndReason(type, str, isVertical, isFullScreen)

private fun LivingStatusView.showBefore(str: String, isVertical: Boolean, isFullScreen: Boolean) =
    showBeforeStatus(str, isVertical, isFullScreen)

private fun LivingStatusView.showError(title: String, resumeTxt: String, isVertical: Boolean, isFullScreen: Boolean) =
    showErrorAndResume(title, resumeTxt, isVertical, isFullScreen)

private fun LivingStatusView.showFinish(isVertical: Boolean, isFullScreen: Boolean) = showPlayback(isVertical, isFullScreen)

/**
 * Adapts a Kotlin lambda to the Callback interface that LivingStatusView's action fields hold.
 */
private fun callback(action: () -> Unit) = object : Callback {
    override fun call() = action()
}

/**
 * Each setter replaces any previous action with a new wrapper.
 */
private fun LivingStatusView.setDetailAction(action: () -> Unit) {
    detailAction = callback(action)
}

private fun LivingStatusView.setShareAction(action: () -> Unit) {
    shareAction = callback(action)
}

private fun LivingStatusView.setWifiAction(action: () -> Unit) {
    wifiAction = callback(action)
}

private fun LivingStatusView.setPlaybackAction(action: () -> Unit) {
    playbackAction = callback(action)
}
