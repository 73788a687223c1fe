/*
 * Runs the audio player screen for one course. It reaches the player through the base class's
 * media connection and sends transport commands from two sets of identical buttons and a seek bar.
 * It mirrors playback state and metadata back into the views. Course detail, buy status, comments
 * and ratings come from the presenter through the CoursePlayingAudioView callbacks below. curId is
 * the current media id and is shared by the share URL, the document lookup and the playlist
 * dialog. toPlayId holds a media id passed in by launch; it is retried from both
 * onSessionConnected and onCourseDetail, because either may arrive first.
 */
package com.xc.mall.ui.course.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xc.mall.R
import com.xc.mall.bean.custome.CourseComment
import com.xc.mall.bean.entity.CourseAudioVo
import com.xc.mall.bean.entity.GoodBuyBar
import com.xc.mall.bean.entity.GoodComment
import com.xc.mall.bean.entity.GoodCommentPage
import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.RateBrief
import com.xc.mall.bean.event.GoodCommentEvent
import com.xc.mall.util.CommonParams
import com.xc.mall.util.AppUtils
import com.xc.mall.util.AppPrefs
import com.xc.mall.util.ValueCallback2
import com.xc.mall.media.PlaybackExtras
import com.xc.mall.media.playback.courseIsFreeKey
import com.xc.mall.media.playback.MediaManager as PlayerManager
import com.xc.mall.share.ShareEntity as ShareLinkEntity
import com.xc.mall.share.ShareType
import com.xc.mall.ui.base.XCPlayAudioActivity
import com.xc.mall.ui.course.adapter.CourseAudioAdapter
import com.xc.mall.ui.course.adapter.GoodCommentBelowAdapter
import com.xc.mall.ui.course.adapter.RateBriefAdapter
import com.xc.mall.ui.course.adapter.RateInfoAdapter
import com.xc.mall.ui.course.presenter.CoursePlayingAudioPresenter
import com.xc.mall.ui.course.view.CoursePlayingAudioView
import com.xc.mall.ui.dialog.GoodCommentDialog as CommentGoodDialog
import com.xc.mall.ui.dialog.CoursePlaylistDialog as PlayingCourseListDialog
import com.xc.mall.ui.dialog.ProductPosterDialog
import com.xc.mall.ui.dialog.WebViewDialog
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog2
import com.xc.mall.widget.AppLoadMoreView
import com.gyf.immersionbar.ImmersionBar
import com.xc.mall.widget.PlayingSeekbar
import com.xc.mall.widget.TitleBar
import network.api.ApiException
import network.api.ApiMessageException as NetException
import com.xc.xclib.photo.PhotoLoader as ImageLoader
import user.session.UserSession
import app.ui.common.DensityUtil as DimensionUtil
import app.ui.common.CommonDialog as LayoutDialogBuilder
import app.ui.common.LogUtil as LogUtils
import app.ui.common.ScreenUtil
import app.ui.common.XCToast as ToastUtils
import app.ui.common.combine as safeLet
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates saveImgWithPermissionCheck and the two-argument
 * onRequestPermissionsResult from the annotated methods further down. Both are used by this class.
 */
@RuntimePermissions
class CoursePlayingAudio2Activity : XCPlayAudioActivity<CoursePlayingAudioPresenter>(), CoursePlayingAudioView {

    /**
     * Log tag passed to LogUtils.debug by the two controller callbacks.
     */
    private val TAG = "CoursePlayingAudioActivity"

    companion object {
        /**
         * A null context does nothing. mediaId is stored under "param_common_data", and
         * onCourseDetail later reads it back to decide whether to start that track.
         */
        fun launch(context: Context?, courseId: Long, mediaId: String) {
            context?.apply {
                val intent = Intent(context, CoursePlayingAudio2Activity::class.java)
                intent.putExtra("param_good_id", courseId)
                intent.putExtra("param_common_data", mediaId)
                startActivity(intent)
            }
        }
    }

    /**
     * Starts at -1 and is replaced in beforeInitView before any presenter request uses it.
     */
    internal var goodId = -1L
    private var titleBar: TitleBar? = null
    /**
     * A getter, so each use reads the base class's current transportControls. Every call goes
     * through ?., so a command issued while it is null is dropped without error.
     */
    private val mMediaController get() = transportControls

    /** Every view looked up here is in the layout. */
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id)!!

    /**
     * Set by onCourseDetail. It is read by sharing, the document lookup, the poster, the rate
     * dialog title and the free-to-listen check.
     */
    private var good: NewGood? = null
    /**
     * Set by onBuyBar. Its collectionStatus drives the collect icon and text.
     */
    private var goodBuyBar: GoodBuyBar? = null
    /**
     * Lets the one-off subscription in onCourseDetail replay the playing track at most once, even
     * if onChildrenLoaded fires again.
     */
    private var refreshHomeGood = false

    override fun createPresenter() {
        mPresenter = CoursePlayingAudioPresenter(this)
    }

    override fun getLayoutId() = R.layout.activity_course_playing_audio2

    fun getCommentEmptyRes() = R.mipmap.ic_empty_no_good

    fun getCommentEmptyStr(): CharSequence = "还没有任何留言"

    /**
     * Runs before the layout is inflated, so only window styling and intent parsing happen here.
     */
    override fun beforeInitView() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            transparentStatusBar()
            navigationBarEnable(false)
            transparentNavigationBar()
            navigationBarDarkIcon(true, 0.6f)
            fitsSystemWindows(false)
            init()
        }

        // The player's current course id is the default when the extra is missing, and 0 if the
        // player holds none. For example, opened without the extra while course 42 is loaded,
        // goodId becomes 42. A negative extra falls back the same way.
        goodId = intent.getLongExtra("param_good_id", PlayerManager.getGoodId() ?: 0L)
        if (goodId < 0) {
            goodId = PlayerManager.getGoodId() ?: 0L
        }
        PlayerManager.getGoodId()?.let { goodId.compareTo(it) }
    }

    override fun initView() {
        titleBar = findViewById(R.id.titleBar)
        ImmersionBar.with(this).apply {
            titleBar(findViewById<TitleBar>(R.id.titleBar))
            init()
        }

        // Header height is 68% of the screen width; a 1080 px wide screen gives 734 px. The same
        // value is the scroll distance over which the title fades in below.
        percentHeight = (ScreenUtil.getScreenWidth(this) * 0.68).toInt()
        findViewById<ImageView>(R.id.ivBg).apply {
            val parentParams = layoutParams as ConstraintLayout.LayoutParams
            parentParams.height = percentHeight
            layoutParams = parentParams
        }

        // The media connection is opened before the course is requested. Whichever of
        // onSessionConnected and onCourseDetail arrives second is the one whose startPendingMedia
        // call can actually start playback.
        connectMediaBrowser()
        initControllerClick()

        // Progress and max are in milliseconds, because max is taken from METADATA_KEY_DURATION.
        findViewById<PlayingSeekbar>(R.id.skProgress).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Seeks only when the thumb is released, so dragging sends one seek rather than
                // one per move; a null seekBar seeks to 0.
                mMediaController?.seekTo(seekBar?.progress?.toLong() ?: 0L)
            }
        })

        // One adapter is shared with the playlist dialog, so onCourseDetail's setNewData also
        // updates the list shown there.
        audioAdapter = CourseAudioAdapter()
        audioAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as? CourseAudioVo ?: return@setOnItemClickListener
            toPlayMedia(item.mediaId)
        }

        initOtherClick()

        mPresenter.getCourseDetail(goodId, true)

        // Alpha is scrollY over percentHeight, capped at 1; with percentHeight 734, scrolling 367
        // px gives 0.5.
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            titleBar?.setCenterAlpha(Math.min(scrollY * 1f / percentHeight, 1f), true)
        }
    }

    /**
     * On a refresh, the list is cleared and the empty view shown. On a load-more page, paging
     * simply ends and the loaded comments stay.
     */
    override fun handleCommentEmpty() {
        if (mPresenter.isRefresh) {
            commentList?.clear()
            commentAdapter?.notifyDataSetChanged()
            showEmptyView(getCommentEmptyRes(), getCommentEmptyStr())
        } else {
            commentAdapter?.loadMoreEnd(true)
        }
    }

    /**
     * Once connected, the views are synced from whatever the player already holds, then any media
     * id passed in by launch is tried.
     */
    override fun onSessionConnected() {
        controllerPlaybackStageChanged(PlayerManager.getPlaybackState())
        controllerMetadataChanged(PlayerManager.getMetadata())
        countProgress()
        startPendingMedia()
    }

    /**
     * Next is only sent when the current state's actions bitmask offers ACTION_SKIP_TO_NEXT;
     * otherwise the last-item toast is shown. With no state, nothing happens.
     */
    private fun skipNext() {
        val state = PlayerManager.getPlaybackState()
        if (state != null) {
            if (state.actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT != 0L) {
                mMediaController?.skipToNext()
            } else {
                showIsLast()
            }
        }
    }

    /**
     * Same check as skipNext, using ACTION_SKIP_TO_PREVIOUS and the first-item toast.
     */
    private fun skipPrevious() {
        val state = PlayerManager.getPlaybackState()
        if (state != null) {
            if (state.actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS != 0L) {
                mMediaController?.skipToPrevious()
            } else {
                showIsFirst()
            }
        }
    }

    /**
     * The second row (ids ending in 2) repeats the first row; onClick maps both rows to the same
     * actions.
     */
    private fun initControllerClick() {
        findViewById<ImageView>(R.id.ivBack15).setOnClickListener(::onClick)
        findViewById<ImageView>(R.id.ivFast15).setOnClickListener(::onClick)
        findViewById<ImageView>(R.id.ivPlay).setOnClickListener(::onClick)
        findViewById<ImageView>(R.id.ivPrevious).setOnClickListener(::onClick)
        findViewById<ImageView>(R.id.ivNext).setOnClickListener(::onClick)

        findViewById<ImageView>(R.id.ivBack152).setOnClickListener(::onClick)
        findViewById<ImageView>(R.id.ivFast152).setOnClickListener(::onClick)
        findViewById<ImageView>(R.id.ivPlay2).setOnClickListener(::onClick)
        findViewById<ImageView>(R.id.ivPrevious2).setOnClickListener(::onClick)
        findViewById<ImageView>(R.id.ivNext2).setOnClickListener(::onClick)
    }

    /**
     * Works from the seek bar's position, not the player's, and clamps at the start; at 9000 ms it
     * seeks to 0. The bar is moved at once instead of waiting for the next countProgress.
     */
    private fun seekBack15() {
        var curProgress = findViewById<PlayingSeekbar>(R.id.skProgress).progress.toLong()
        curProgress -= 15000L
        if (curProgress <= 0) {
            curProgress = 0
        }
        mMediaController?.seekTo(curProgress)
        findViewById<PlayingSeekbar>(R.id.skProgress).progress = curProgress.toInt()
    }

    /**
     * A jump that would pass max leaves the position where it was. With progress 50000 and max
     * 60000, 65000 is over max, so it seeks back to 50000.
     */
    private fun fast15() {
        var curProgress = findViewById<PlayingSeekbar>(R.id.skProgress).progress.toLong()
        curProgress += 15000L
        if (curProgress > findViewById<PlayingSeekbar>(R.id.skProgress).max) {
            curProgress -= 15000L
        }
        mMediaController?.seekTo(curProgress)
        findViewById<PlayingSeekbar>(R.id.skProgress).progress = curProgress.toInt()
    }

    /**
     * Only ivPlay is switched here; ivPlay2 follows when the state change reaches
     * controllerPlaybackStageChanged.
     */
    private fun playOrPause() {
        val state = PlayerManager.getPlaybackState()
        if (state != null) {
            if (state.state == PlaybackStateCompat.STATE_BUFFERING
                    || state.state == PlaybackStateCompat.STATE_PLAYING) {
                findViewById<ImageView>(R.id.ivPlay).setImageResource(R.mipmap.ic_play_detail_pausing)
                mMediaController?.pause()
            } else {
                findViewById<ImageView>(R.id.ivPlay).setImageResource(R.mipmap.ic_play_detail_playing)
                // From STATE_NONE or STATE_ERROR there is nothing to resume, so curId is started
                // again from position 0 through the startPositionKey extra.
                if (PlayerManager.getPlaybackState()?.state in arrayOf(PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_ERROR)) {
                    mMediaController?.playFromMediaId(curId, Bundle().apply { putLong(PlaybackExtras.startPositionKey(), 0L) })
                } else {
                    mMediaController?.play()
                }
            }
        }
    }

    private fun initOtherClick() {
        findViewById<FrameLayout>(R.id.llCourses).setOnClickListener(::onClick)
        findViewById<FrameLayout>(R.id.llDoc)?.setOnClickListener(::onClick)
        findViewById<FrameLayout>(R.id.llCollect).setOnClickListener(::onClick)
    }

    /**
     * Dispatches by view id for every listener set in initControllerClick and initOtherClick.
     */
    private fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack15 -> seekBack15()
            R.id.ivFast15 -> fast15()
            R.id.ivPlay -> playOrPause()
            R.id.ivPrevious -> skipPrevious()
            R.id.ivNext -> skipNext()

            R.id.ivBack152 -> seekBack15()
            R.id.ivFast152 -> fast15()
            R.id.ivPlay2 -> playOrPause()
            R.id.ivPrevious2 -> skipPrevious()
            R.id.ivNext2 -> skipNext()

            R.id.llCourses -> showListDialog()
            R.id.llDoc -> showDocDialog()
            R.id.llCollect -> collectCourse()
        }
    }

    /**
     * The presenter's callback result decides whether changeCollectStatus shows the success toast.
     */
    private fun collectCourse() {
        safeLet(good, goodBuyBar) { good, buyBar ->
            mPresenter.collect(good, buyBar) {
                changeCollectStatus(it)
            }
        }
    }

    /**
     * The icon and text come from goodBuyBar.collectionStatus, where 1 means collected, and not
     * from the argument. The argument only enables the toast, and defaults to false so the refresh
     * from onBuyBar stays silent.
     */
    private fun changeCollectStatus(collect: Boolean = false) {
        val text: String
        val iconRes: Int
        if (goodBuyBar?.collectionStatus == 1) {
            text = "已收藏"
            iconRes = R.mipmap.ic_good_detail_collected
            if (collect) {
                ToastUtils.show(this, "收藏成功！请至我的-收藏中查看")
            }
        } else {
            text = "收藏"
            iconRes = R.mipmap.ic_good_detail_uncollect
        }
        findViewById<ImageView>(R.id.ivCollect).setImageResource(iconRes)
        findViewById<TextView>(R.id.tvCollect).text = text
    }

    /**
     * Called from both onCourseDetail and onBuyBar, so the comment and rating sections are set up
     * by whichever arrives last. Their own visibility checks stop a repeat setup.
     */
    private fun refreshBuyStatus() {
        safeLet(good, goodBuyBar) { _, _ ->
            initComment(true)
            initRate(true)
        }
    }

    private lateinit var audioAdapter: CourseAudioAdapter

    private var listDialog: PlayingCourseListDialog? = null
    /**
     * The dialog is created once and reused. It is given the current media id and the shared
     * audioAdapter each time it is opened.
     */
    private fun showListDialog() {
        listDialog?.apply {
            if (!isShowing()) {
                showCourses(curId, audioAdapter)
            }
        } ?: kotlin.run {
            listDialog = PlayingCourseListDialog(this)
            listDialog?.showCourses(curId, audioAdapter)
        }
    }

    /**
     * Fills the header, the playlist and the share data, then decides what to play. A media id
     * from launch is loaded into the player and played. Otherwise, if the player's list differs in
     * size from this course's list, the course is loaded and the browser root is resubscribed; the
     * track that was playing is then restarted within the new list.
     */
    override fun onCourseDetail(info: NewGood?) {
        good = info
        setShareEntity()
        openShare()
        findViewById<TitleBar>(R.id.titleBar).setCenterTitle(info?.name)

        refreshBuyStatus()

        audioAdapter.setCourseType(info?.courseType)
        audioAdapter.setListen(info?.isListen)
        val data = info?.courseAudioVoList
        if (data != null) {
            audioAdapter.setNewData(data)
            audioAdapter.notifyDataSetChanged()
        }

        // Uses the list entry whose mediaId matches the player's current metadata; with no match,
        // the title is cleared.
        findViewById<TextView>(R.id.tvTitle).text = data?.find {
            it.mediaId == PlayerManager.getMetadata()?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
        }?.name

        ImageLoader.load(this, findViewById<ImageView>(R.id.ivLogo), info?.picUrl, 4)

        if (!data.isNullOrEmpty()) {
            // toPlayId keeps this id so that onSessionConnected can start it if the session is not
            // connected yet.
            val mediaId = intent.getStringExtra("param_common_data")
            if (!mediaId.isNullOrBlank()) {
                PlayerManager.loadCourse(info)
                toPlayId = mediaId
                startPendingMedia()
            } else {
                val playingSize = PlayerManager.getGood()?.courseAudioVoList?.size
                val newSize = info?.courseAudioVoList?.size
                // the player still holds another audio list, reload it before playing
                if (playingSize != newSize) {
                    val playingId = PlayerManager.getMetadata()?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                    refreshHomeGood = true
                    if (!playingId.isNullOrBlank()) {
                        PlayerManager.loadCourse(info)
                        // Unsubscribing first makes the subscribe below deliver a fresh
                        // onChildrenLoaded for the list just loaded.
                        mediaBrowser.unsubscribe("/")
                        mediaBrowser.subscribe("/", object : MediaBrowserCompat.SubscriptionCallback() {
                            override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                                if (refreshHomeGood) {
                                    refreshHomeGood = false
                                    toPlayMedia(playingId)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    private var commentList: MutableList<GoodComment>? = null
    private var commentAdapter: GoodCommentBelowAdapter? = null
    private var commentDialog: CommentGoodDialog? = null

    /**
     * The first call with show=true while the section is hidden makes it visible, builds the list
     * and adapter, and requests the first page. Later calls with show=true do nothing. show=false
     * hides the section.
     */
    private fun initComment(show: Boolean) {
        if (show && !findViewById<View>(R.id.iComment).isVisible) {
            findViewById<View>(R.id.iComment).visibility = View.VISIBLE
            findViewById<TextView>(R.id.includeTvCommentAdd).setOnClickListener {
                showCommentDialog()
            }
            commentList = ArrayList()
            // The adapter wraps this same list, so later changes to commentList followed by notify
            // calls are what it displays.
            commentAdapter = GoodCommentBelowAdapter(commentList!!)
            commentAdapter?.setLoadMoreView(AppLoadMoreView())
            commentAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                mPresenter.getCommentList(goodId)
            }, findViewById<RecyclerView>(R.id.includeRcvComment))
            commentAdapter?.setOnReplyListener(object : ValueCallback2<GoodComment> {
                override fun accept(t: GoodComment?) = showCommentDialog(t)
            })
            // An out-of-range position gives null, which opens the dialog for a new top-level
            // comment instead of a reply.
            commentAdapter?.setOnItemChildClickListener { _, _, position ->
                showCommentDialog(commentList?.getOrNull(position))
            }
            findViewById<RecyclerView>(R.id.includeRcvComment).adapter = commentAdapter
            findViewById<RecyclerView>(R.id.includeRcvComment).layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.includeRcvComment).setHasFixedSize(true)
            mPresenter.getCommentList(goodId)
            return
        }
        if (show) return
        findViewById<View>(R.id.iComment).visibility = View.GONE
    }

    /**
     * iRate is only made visible in onRateBrief. Until the brief arrives, every call with
     * show=true runs this setup again.
     */
    private fun initRate(show: Boolean) {
        if (show && !findViewById<View>(R.id.iRate).isVisible) {
            findViewById<ImageView>(R.id.viewTri).setOnClickListener {
                showRateListDialog()
            }
            findViewById<TextView>(R.id.includeTvRate).setOnClickListener {
                showDoRateDialog()
            }
            // Horizontal and reversed, so position 0 sits at the right end.
            findViewById<RecyclerView>(R.id.includeRcvRate).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true)
            findViewById<RecyclerView>(R.id.includeRcvRate).addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // avatars overlap each other
                    if (parent.getChildAdapterPosition(view) != 0) {
                        // Each avatar after position 0 is pulled 8 dp toward its neighbour.
                        outRect.right = -DimensionUtil.dipToPx(8, this@CoursePlayingAudio2Activity)
                    }
                }
            })
            rateBriefList = ArrayList()
            rateBriefAdapter = RateBriefAdapter(rateBriefList!!)
            rateBriefAdapter?.setOnItemClickListener { _, _, _ ->
                showRateListDialog()
            }
            findViewById<RecyclerView>(R.id.includeRcvRate).adapter = rateBriefAdapter
            rateList = ArrayList()
            // Filled by onRateList but bound to a RecyclerView only when showRateListDialog first
            // builds its dialog.
            rateListAdapter = RateInfoAdapter(rateList!!)
            mPresenter.getRateBrief(goodId)
            return
        }
        if (show) return
        findViewById<View>(R.id.iRate).visibility = View.GONE
    }

    private var emptyView: View? = null
    /**
     * The layout is inflated once and attached to the comment adapter only if it is not already
     * its empty view. Each call updates its icon and text, sets its height to 300 dp and hides its
     * button.
     */
    private fun showEmptyView(emptyIcon: Int, emptyTip: CharSequence?) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        }
        if (commentAdapter?.emptyView !== emptyView) {
            commentAdapter?.setEmptyView(emptyView)
        }
        emptyView?.apply {
            layoutParams = layoutParams.apply {
                height = DimensionUtil.dipToPx(300, this@CoursePlayingAudio2Activity)
            }
            findViewById<TextView>(R.id.tvEmpty)?.text = emptyTip
            findViewById<ImageView>(R.id.ivEmpty)?.setImageResource(emptyIcon)
            findViewById<Button>(R.id.btnGo)?.visibility = View.GONE
        }
    }

    /**
     * With no comments loaded, the error text takes the empty view. Otherwise the already-loaded
     * comments stay, and load-more is marked failed so it can be retried.
     */
    override fun handleCommentNetError(e: NetException) {
        if (commentList.isNullOrEmpty()) {
            showEmptyView(getCommentEmptyRes(), e.errorMessage)
        } else {
            commentAdapter?.loadMoreFail()
        }
    }

    override fun handleCommentApiError(e: ApiException) {
        if (commentList.isNullOrEmpty()) {
            // An error code of -102 shows the ordinary empty text rather than the server message.
            showEmptyView(getCommentEmptyRes(), if (e.code == -102) getCommentEmptyStr() else e.errorMessage)
        } else {
            commentAdapter?.loadMoreFail()
        }
    }

    private var percentHeight: Int = 0

    /**
     * A refresh replaces the list, and a later page appends to it. presenter.hasMore decides
     * whether the adapter keeps offering load-more.
     */
    override fun onCommentList(data: List<GoodComment>) {
        if (mPresenter.isRefresh) {
            commentList?.clear()
            commentAdapter?.notifyDataSetChanged()
        }

        if (data.isNullOrEmpty()) {
            handleCommentEmpty()
        } else {
            commentList?.addAll(data)
            commentAdapter?.notifyDataSetChanged()

            if (mPresenter.hasMore) {
                commentAdapter?.loadMoreComplete()
            } else {
                commentAdapter?.loadMoreEnd(true)
            }
        }
    }

    /**
     * Hands the result to the PermissionsDispatcher-generated handler, which calls saveImg or one
     * of the denial methods.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Login is required first. A null comment starts a top-level comment, and a non-null one
     * replies to it. The dialog is created once and reused.
     */
    fun showCommentDialog(comment: GoodComment? = null) {
        AppUtils.requireLogin({
            if (commentDialog == null) {
                commentDialog = CommentGoodDialog(this, AudioCommentCallback(this))
            }
            commentDialog?.show(comment)
        }, this)
    }

    /**
     * When the merchant's commentType is 1, the comment is shown locally at once; otherwise only
     * the pending-review toast appears. A reply goes to the top of its quoted comment's quoteList,
     * and is not shown if that comment is not in the loaded list. A copy is posted on EventBus in
     * both the reply and top-level cases.
     */
    override fun onCommentAdd(comment: GoodComment) {
        if (AppPrefs.getMerchant()?.commentType == 1) {
            ToastUtils.show(this, R.string.comment_good_success)
            val quoteId = comment.quoteId
            if (quoteId != null && quoteId > 0L) {
                val quoted = commentList?.find { it.id == comment.quoteId }
                if (quoted != null) {
                    if (quoted.quoteList != null && quoted.quoteList?.list != null) {
                        quoted.quoteList?.list?.add(0, comment)
                    } else {
                        quoted.quoteList = GoodCommentPage(1L, 1, mutableListOf(comment))
                    }
                    commentAdapter?.notifyDataSetChanged()
                }
            } else {
                commentList?.add(0, comment)
                commentAdapter?.notifyDataSetChanged()
            }
            EventBus.getDefault().post(GoodCommentEvent(comment.copyComment()))
        } else {
            ToastUtils.show(this, R.string.comment_good_success_verify)
        }
    }

    /**
     * Refetching the brief also resets and refetches the first rating page through onRateBrief.
     */
    override fun onRateAdd(info: GoodRate) {
        ToastUtils.show(this, "评论成功")
        mPresenter.getRateBrief(goodId)
    }

    override fun onBuyBar(goodBuyBar: GoodBuyBar) {
        this.goodBuyBar = goodBuyBar
        changeCollectStatus()
        refreshBuyStatus()
    }

    /**
     * With no avatars, the no-rating text and gray arrow are shown and the avatar list is left as
     * it was. In every case, rating paging restarts at page 1.
     */
    override fun onRateBrief(commentBrief: RateBrief) {
        rateBrief = commentBrief
        findViewById<View>(R.id.iRate).visibility = View.VISIBLE
        findViewById<AppCompatRatingBar>(R.id.includeRbStar).setIsIndicator(true)
        findViewById<AppCompatRatingBar>(R.id.includeRbStar).rating = commentBrief.avgStars
        findViewById<TextView>(R.id.includeTvPoint).text = commentBrief.avgStars.toString()
        if (commentBrief.avatarList.isNullOrEmpty()) {
            findViewById<TextView>(R.id.includeTvCount).text = "暂无评分"
            findViewById<ImageView>(R.id.viewTri).setImageResource(R.mipmap.ic_right_tri8_gray)
        } else {
            findViewById<TextView>(R.id.includeTvCount).text = "${commentBrief.count}条评价"
            findViewById<ImageView>(R.id.viewTri).setImageResource(R.mipmap.ic_right_tri8_black)
            rateBriefList?.clear()
            rateBriefAdapter?.notifyDataSetChanged()
            rateBriefList?.addAll(commentBrief.avatarList)
            rateBriefAdapter?.notifyDataSetChanged()
        }
        mPresenter.setRatePage(1)
        mPresenter.getRateList(goodId)
    }

    /**
     * Page 1 replaces the list, and any other page appends to it.
     */
    override fun onRateList(list: List<GoodRate>, page: Int) {
        if (page == 1) {
            rateList?.clear()
        }
        rateList?.addAll(list)
        rateListAdapter?.notifyDataSetChanged()
        // a page with fewer than 20 items is the last one
        if (list.size < 20) {
            rateListAdapter?.loadMoreEnd()
        } else {
            rateListAdapter?.loadMoreComplete()
        }
    }

    /**
     * If the id is already the current track: playing or buffering does nothing, STATE_NONE falls
     * through to a fresh start, and any other state resumes. A different id always starts from the
     * media id with no extras. Null or blank ids are ignored.
     */
    private fun toPlayMedia(mediaId: String?) {
        if (mediaId.isNullOrBlank()) {
            return
        }
        val metadata = PlayerManager.getMetadata()
        if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == mediaId) {
            if (PlayerManager.getPlaybackState()?.state == PlaybackStateCompat.STATE_NONE) {
                // nothing loaded yet, start it from the media id below
            } else if (PlayerManager.getPlaybackState()?.state == PlaybackStateCompat.STATE_BUFFERING
                    || PlayerManager.getPlaybackState()?.state == PlaybackStateCompat.STATE_PLAYING) {
                LogUtils.debug("Click play")
                return
            } else {
                mMediaController?.play()
                return
            }
        }
        mMediaController?.playFromMediaId(mediaId, null)
    }

    /**
     * Seeded from the player when the activity is constructed, so a track already playing is known
     * before any metadata callback.
     */
    private var curId = PlayerManager.getMetadata()?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

    /**
     * Acts only when the track is free (courseIsFreeKey is 1) or the course's isListen is 1;
     * otherwise only the unlock toast is shown. When the id changes from a known previous one, the
     * seek bar takes the new duration as max and resets to 0.
     */
    override fun controllerMetadataChanged(metadata: MediaMetadataCompat?) {
        LogUtils.debug("222curId  $curId   metaId   ${metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)}", TAG)
        if (metadata != null && (metadata.getLong(courseIsFreeKey()) == 1L || good?.isListen == 1)) {
            if (curId != null && curId != metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                findViewById<PlayingSeekbar>(R.id.skProgress)?.max = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt()
                findViewById<PlayingSeekbar>(R.id.skProgress)?.progress = 0
            }
            setDescription(metadata.description)
            val newId = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            if (newId != null) {
                shareEntity?.url = CommonParams.audioShareUrl(curId ?: "", good?.id ?: 0L)
                // The shared adapter is refreshed only while the playlist dialog is showing.
                if (listDialog?.getDialog()?.isShowing == true) {
                    audioAdapter.notifyDataSetChanged()
                }
            }
            // curId is updated before setShareEntity, so the document button and share URL use the
            // new track.
            curId = newId
            setShareEntity()
        } else {
            showUnlockCourse()
        }
    }

    /**
     * Set only in onCourseDetail and not cleared afterwards. Repeat calls to startPendingMedia
     * reach toPlayMedia again, which does nothing while that id is already playing.
     */
    private var toPlayId = ""
    fun startPendingMedia() {
        if (toPlayId.isNotBlank()) {
            toPlayMedia(toPlayId)
        }
    }

    /**
     * The reported position is extrapolated while playing. For example, position 30000, last
     * updated 2000 ms ago at speed 1.0, gives 32000.
     */
    override fun countProgress() {
        val state = PlayerManager.getPlaybackState()
        var progress = 0L
        if (state != null) {
            progress = state.position
            if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                val timeDelta = (SystemClock.elapsedRealtime() - state.lastPositionUpdateTime) * state.playbackSpeed
                progress += timeDelta.toLong()
            }
        }

        // A max of 100 or less is treated as not yet set, and is replaced with the current track's
        // duration, or 0 without metadata.
        if (findViewById<PlayingSeekbar>(R.id.skProgress).max <= 100) {
            val metadata = PlayerManager.getMetadata()
            val duration = metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) ?: 0L
            findViewById<PlayingSeekbar>(R.id.skProgress).max = duration.toInt()
        }

        findViewById<PlayingSeekbar>(R.id.skProgress).progress = progress.toInt()
    }

    private fun showIsFirst() {
        ToastUtils.show(this, R.string.course_audio_is_first)
    }

    private fun showIsLast() {
        ToastUtils.show(this, R.string.course_audio_is_last)
    }

    private fun showUnlockCourse() {
        ToastUtils.show(this, R.string.course_audio_not_buy)
    }

    /**
     * Shows the same toast as neverAsked; no save is attempted.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStorageDenied() {
        ToastUtils.show(this, R.string.storage_permission_deny)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun neverAsked() {
        ToastUtils.show(this, R.string.storage_permission_deny)
    }

    /**
     * The debug text maps PlaybackStateCompat's numeric state constants to their names.
     */
    override fun controllerPlaybackStageChanged(playbackState: PlaybackStateCompat?) {
        LogUtils.debug("111curId  $curId   metaId  ${when (playbackState?.state) {
            0 -> "STATE_NONE"
            1 -> "STATE_STOPPED"
            2 -> "STATE_PAUSED"
            3 -> "STATE_PLAYING"
            4 -> "STATE_FAST_FORWARDING"
            5 -> "STATE_REWINDING"
            6 -> "STATE_BUFFERING"
            7 -> "STATE_ERROR"
            null -> null
            else -> "UNKNOWN_STATE"
        }}", TAG)

        // The base class's updatePlayButton runs first, then both play icons are set from the same
        // state.
        updatePlayButton(playbackState)
        playbackState?.apply {
            // Buffering counts as playing, matching playOrPause and toPlayMedia.
            val rid = if (state in arrayOf(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_PLAYING)) {
                R.mipmap.ic_play_detail_playing
            } else {
                R.mipmap.ic_play_detail_pausing
            }
            findViewById<ImageView>(R.id.ivPlay).setImageResource(rid)
            findViewById<ImageView>(R.id.ivPlay2).setImageResource(rid)
        }
    }

    /**
     * A blank or null title leaves the title, logo and background as they were.
     */
    fun setDescription(description: MediaDescriptionCompat?) {
        description?.apply {
            if (title?.isNotBlank() == true) {
                findViewById<TextView>(R.id.tvTitle).text = title
                ImageLoader.load(this@CoursePlayingAudio2Activity, findViewById<ImageView>(R.id.ivLogo), iconUri.toString(), 4)
                ImageLoader.load(this@CoursePlayingAudio2Activity, findViewById<ImageView>(R.id.ivBg), iconUri.toString())
            }
        }
    }

    /**
     * The document button is shown only when the current track has non-blank detail text. The
     * share URL is rebuilt from curId and the course id.
     */
    private fun setShareEntity() {
        findViewById<FrameLayout>(R.id.llDoc)?.isVisible = getCurDoc().isNullOrBlank().not()
        shareEntity?.url = CommonParams.audioShareUrl(curId ?: "", good?.id ?: 0L)
    }

    /**
     * Looks up the detail of the list entry whose mediaId equals curId; it is null when nothing
     * matches.
     */
    private fun getCurDoc() = good?.courseAudioVoList?.find {
        it.mediaId == curId
    }?.detail

    private var docDialog: WebViewDialog? = null
    /**
     * The dialog is created once and reused, and each opening shows the current track's document.
     */
    private fun showDocDialog() {
        if (docDialog == null) {
            docDialog = WebViewDialog(this, 1.0f, 0.9f)
        }
        docDialog?.show(getCurDoc())
    }

    private var rateListAdapter: RateInfoAdapter? = null
    private var rateList: MutableList<GoodRate>? = null
    private var rateDialog: Dialog? = null
    /**
     * Built once, so reopening shows the same dialog with the previous stars still set. Confirm
     * sends the rating truncated to Int (3.5 becomes 3) and dismisses, as Cancel does.
     */
    private fun showDoRateDialog() {
        rateDialog?.apply {
            if (isShowing.not()) {
                show()
            }
        } ?: kotlin.run {
            rateDialog = LayoutDialogBuilder(R.layout.dialog_rate_course, widthRatio = 0.74f).createDialog(this)
            rateDialog!!.findViewById<TextView>(R.id.tvTitle)!!.apply {
                text = good?.name
            }
            val tvStar = rateDialog!!.findViewById<TextView>(R.id.tvStar)!!.apply {
                text = CourseComment.UNKNOWN.brief + CourseComment.UNKNOWN.desc
            }
            val rbStar = rateDialog!!.findViewById<AppCompatRatingBar>(R.id.rbStar)!!.apply {
                // Replaces the initial UNKNOWN text with the numeric rating as soon as the stars
                // change.
                onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                    tvStar.text = rating.toString()
                }
            }
            rateDialog!!.findViewById<View>(R.id.tvCancel)!!.setOnClickListener {
                rateDialog?.dismiss()
            }
            rateDialog!!.findViewById<View>(R.id.tvConfirm)!!.setOnClickListener {
                mPresenter.addRate(goodId, rbStar.rating.toInt())
                rateDialog?.dismiss()
            }
            rateDialog?.show()
        }
    }

    private var rateListDialog: Dialog? = null
    /**
     * On first open, the rating list adapter is bound to the dialog's list, with load-more wired
     * up, and a fetch is made only if nothing is loaded yet. Each opening sets the dialog's stars
     * to the latest average.
     */
    private fun showRateListDialog() {
        rateListDialog?.apply {
            if (isShowing.not()) {
                show()
            }
        } ?: kotlin.run {
            rateListDialog = LayoutDialogBuilder(R.layout.dialog_rate_list, widthRatio = 1f, heightRatio = 0.6f, gravityBottom = true).createDialog(this)
            rcvRateList = rateListDialog!!.findViewById(R.id.rcvCommentList)
            rcvRateList?.layoutManager = LinearLayoutManager(this)
            rateListAdapter?.bindToRecyclerView(rcvRateList)
            rateListAdapter?.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                mPresenter.getRateList(goodId)
            }, rcvRateList)
            if (rateList.isNullOrEmpty()) {
                mPresenter.getRateList(goodId)
            }
            rateListDialog?.show()
        }
        safeLet(rateListDialog, rateBrief) { dialog, brief ->
            dialog.findViewById<RatingBar>(R.id.rbStar)?.rating = brief.avgStars
        }
    }

    private var rcvRateList: RecyclerView? = null
    private var rateBrief: RateBrief? = null
    private var rateBriefAdapter: RateBriefAdapter? = null
    private var rateBriefList: MutableList<String>? = null

    private var yesNoDialog: YesNoDialog2? = null
    private var posterDialog: ProductPosterDialog? = null
    override fun ensureItemList() {
        // Share types are built once; type 6 is offered only when the course has a poster image,
        // and selectItem turns it into the poster dialog.
        if (getItemList().isNullOrEmpty()) {
            if (good?.posterImg.isNullOrBlank()) {
                setItemList(ShareType.createList(1, 2, 0).toMutableList())
            } else {
                setItemList(ShareType.createList(1, 2, 0, 6).toMutableList())
            }
        }
    }

    override fun selectItem(postion: Int) {
        if (getItemList()?.get(postion)?.type != 6) {
            super.selectItem(postion)
        } else {
            showPosterDialog()
        }
    }

    /**
     * The dialog is created once; its save callback goes through the generated permission check. A
     * QR code at 72 dp is requested on every call, for the share URL or the default URL, and
     * arrives in onCreateQrCode.
     */
    private fun showPosterDialog() {
        posterDialog?.apply {
            if (!isShowing()) {
                show(good)
            }
        } ?: kotlin.run {
            posterDialog = ProductPosterDialog(this) { view ->
                saveImgWithPermissionCheck(view)
            }
            posterDialog?.show(good)
        }
        mPresenter.createQrCode(shareEntity?.url ?: CommonParams.defaultUrl(), DimensionUtil.dipToPx(72, this))
    }

    /**
     * good must be non-null here; onCourseDetail sets it just before calling this. The URL uses
     * curId at that moment, and later track changes update it through setShareEntity.
     */
    private fun openShare() {
        val title = good?.name ?: ""
        val desc = "${UserSession.user?.name}邀请您学习${good?.name}"
        val url = CommonParams.audioShareUrl(curId ?: "", good?.id ?: 0L)
        setShareEntity(ShareLinkEntity(title, desc, url, good!!.picUrl))
    }

    /**
     * Runs only after storage permission is granted. The file name is the course name followed by
     * elapsedRealtime, so repeated saves get different names.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun saveImg(mcard: View) {
        mPresenter.saveImage(this, mcard, good?.name + SystemClock.elapsedRealtime())
    }

    /**
     * The explanation dialog is created once and reused. Its confirm button lets the pending
     * permission request continue.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForStorage(request: PermissionRequest) {
        yesNoDialog?.apply {
            if (!isShowing) {
                show()
            }
        } ?: kotlin.run {
            yesNoDialog = YesNoDialog2(this, null, getString(R.string.sotrage_permission_reason), confirmAction = object : ValueCallback2<View> {
                override fun accept(t: View?) = request.proceed()
            })
            yesNoDialog?.show()
        }
    }

    /**
     * The poster dialog is dismissed after both success and failure.
     */
    override fun onSaveResult(success: Boolean) {
        ToastUtils.show(this, if (success) "已保存至手机" else "保存失败")
        posterDialog?.dismiss()
    }

    /**
     * The bitmap may be null and is passed on as is.
     */
    override fun onCreateQrCode(bitmap: Bitmap?) {
        posterDialog?.setQrCode(bitmap)
    }
}
