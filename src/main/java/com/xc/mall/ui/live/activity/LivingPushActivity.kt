/*
 * Runs the host side of a live broadcast: it keeps the screen awake, prepares a TXLivePusher and,
 * once camera, audio, location and storage permissions are granted, starts the camera preview and
 * asks the presenter for the live course. When the course arrives, its proportionType picks a
 * portrait or landscape layout, the operate list (camera, beauty, mute, play) is built, and pushed
 * time saved in LivePushCache is restored. The play entry's active flag follows the pusher:
 * toggleOperate starts, pauses or resumes the stream and keeps the timer fields, and server status
 * results come back through onChangeStatus or onChangeError, where syncPlayStatus brings the flag
 * back in line. Comments arrive one at a time through onLiveComment or in pages through
 * onListComing, and are shown newest first in a reversed list. Leaving while pushing goes through
 * a confirm dialog that saves elapsed time and reports an exit status.
 */
package com.xc.mall.ui.live.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.rtmp.ITXLivePushListener
import com.tencent.rtmp.TXLivePushConfig
import com.tencent.rtmp.TXLivePusher
import com.xc.mall.R
import com.xc.mall.bean.custome.LivingOperateVo
import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.bean.event.LiveStatusEvent
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.live.adapter.LivingOperateAdapter
import com.xc.mall.ui.live.adapter.PushLivingMsgAdapter
import com.xc.mall.ui.live.presenter.LivingPushPresenter
import com.xc.mall.ui.live.view.LivingPushView
import com.xc.mall.utils.LivePushCache
import com.xc.mall.utils.LiveTimeUtil
import network.api.ApiException
import network.api.ApiMessageException as NetException
import app.ui.common.ActivityStack as AppManager
import app.ui.common.TimeUtil as DateUtil
import app.ui.common.DensityUtil as DimensionUtil
import app.ui.common.CommonDialog as LayoutDialogBuilder
import app.ui.common.ScreenUtil
import app.ui.common.XCToast as ToastUtils
import kotlinx.android.synthetic.main.activity_push_living.*
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/**
 * @desc 直播推流
 */
@RuntimePermissions
class LivingPushActivity : XCActivity<LivingPushPresenter>(), LivingPushView {

    override fun getLayoutId() = R.layout.activity_push_living

    private var msgAdapter: PushLivingMsgAdapter? = null
    /**
     * Acquired in initView and released in onDestroy, but only if it is still held.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var exitDialog: Dialog? = null
    /**
     * Read from the "param_common_data" extra, so it is 0 when the activity is started without it.
     */
    private var liveId: Long = 0
    private var courseLive: CourseLive? = null
    /**
     * Created in initPusher, which initView runs. Every later use, including onBackPressed and
     * onDestroy, relies on initView having run first.
     */
    private lateinit var txPushConfig: TXLivePushConfig
    private lateinit var txPusher: TXLivePusher
    /**
     * Copied from the loaded course. The value 2 selects the portrait layout and any other value
     * selects landscape.
     */
    private var proportionType = 0
    /**
     * 推流是否暂停过
     */
    private var isStartPush = false

    /**
     * Created in changeOrientation with a portrait or landscape item layout, so it stays null
     * until the course has loaded.
     */
    private var operateAdapter: LivingOperateAdapter? = null

    /**
     * Uses a reversed layout, so position 0, the newest message, sits at the bottom. addMsgAndTime
     * reads its first visible position to decide whether to auto-scroll.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * 直播前累计时间
     */
    private var totalBeforeTime: Long = 0L
    /**
     * 推流开始时间
     */
    private var pushStartTime: Long = 0L

    /**
     * The last count reported by onLineCount, handed to the end screen when the broadcast closes.
     */
    private var lineCount = 0

    /**
     * Holds the time of the latest scroll-state change on the message list. It is 0 until the
     * first scroll.
     */
    private var lastMsgTime = 0L

    /**
     * 最多显示消息数
     */
    private val maxMsgSize = 4

    /**
     * 消息最大存活时间
     */
    private val maxMsgAliveTime = DateUtil.getMsPerSecond() * 5

    /**
     * 默认开了美颜
     */
    private val initBeauty = true

    /**
     * Filled by initOperates in the order camera, beauty, mute, play. Play lookups search by type
     * rather than by fixed index.
     */
    private val operates: ArrayList<LivingOperateVo> = ArrayList()

    /**
     * Backs msgAdapter. Index 0 holds the newest live comment, and older pages from onListComing
     * are appended at the end.
     */
    private val msgs = ArrayList<LivingComment>()

    companion object {

        // Stores liveId under the same "param_common_data" key that initView reads. A null context
        // does nothing.
        fun start(context: Context?, liveId: Long) {
            context?.run {
                startActivity(Intent(context, LivingPushActivity::class.java).putExtra("param_common_data", liveId))
            }
        }
    }


    /**
     * Order matters: the pusher must exist before the permission dispatcher runs, because it may
     * call startCameraPreview at once when the permissions are already held. The message list must
     * be ready before comments can arrive.
     */
    override fun initView() {
        liveId = intent.getLongExtra("param_common_data", 0)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A screen-bright wake lock taken without a timeout, so it stays held until onDestroy
        // releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "com.xc.mall:keep_bright")
        wakeLock?.acquire()

        initPusher()

        initMsgList()

        // The generated dispatcher calls startCameraPreview either right away or after
        // onRequestPermissionsResult reports that all listed permissions were granted.
        LivingPushActivityPermissionsDispatcher.startCameraPreviewWithPermissionCheck(this)


        ivStatus.setOnClickListener { pushOrPause() }

        ivBack.setOnClickListener { onBackPressed() }
    }

    private fun doNothing() {

    }

    /**
     * The config built here is only applied to the pusher in onGetCourseLive, after
     * changeOrientation has set its home orientation. The listener's callbacks are empty, so push
     * events and network status are ignored.
     */
    private fun initPusher() {
        // 设置推流参数
        txPushConfig = TXLivePushConfig()
        txPushConfig.setEnableZoom(true)

        txPusher = TXLivePusher(this)

        txPusher.setZoom(1)

        txPusher.setVideoQuality(3, true, false)

        txPusher.setPushListener(object : ITXLivePushListener {
            override fun onPushEvent(event: Int, param: Bundle?) {
            }

            override fun onNetStatus(status: Bundle?) {
            }
        })
    }


    private fun initMsgList() {
        msgAdapter = PushLivingMsgAdapter(msgs)

        // The third argument reverses the layout, so newly inserted items at index 0 appear at the
        // bottom.
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        rcvMsg.layoutManager = layoutManager
        msgAdapter?.bindToRecyclerView(rcvMsg)

        // 记录用户最近一次滑动消息列表的时间
        rcvMsg.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any state change, including a return to idle, refreshes the timestamp that
            // addMsgAndTime compares against.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                lastMsgTime = System.currentTimeMillis()
            }
        })
        // Fetches an older page with the same presenter request that onGetCourseLive issues for
        // the first page. It does nothing until courseLive has loaded.
        msgAdapter?.setOnLoadMoreListener({
            courseLive?.let { presenter?.getCourseLive(it.id) }
        }, rcvMsg)
    }

    /**
     * Runs only through the permission dispatcher. Loading the course here means the layout,
     * operates and push config are all set up after permissions are granted.
     */
    @NeedsPermission(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun startCameraPreview() {
        txPusher.startCameraPreview(txCloudVideo)

        presenter?.loadData(liveId)
    }

    private fun setBeautyFilter(style: Int, level: Int, white: Int, ruddinessLevel: Int) {
        txPusher.setBeautyFilter(style, level, white, ruddinessLevel)
    }

    /**
     * Used both for the initial state from initBeauty and for the beauty operate toggle.
     */
    private fun switchBeauty(isBeauty: Boolean) {
        if (isBeauty) {
            setBeautyFilter(1, 6, 6, 6)
        } else {
            setBeautyFilter(2, 0, 0, 0)
        }
    }

    private fun switchCamera() {
        txPusher.switchCamera()
    }

    private fun setMute(isMute: Boolean) {
        txPusher.setMute(isMute)
    }


    /**
     * While pushing, back opens the exit dialog instead of closing. titleRightClick follows the
     * same rule.
     */
    override fun onBackPressed() {
        if (txPusher.isPushing) {

            showConfirmExitDialog()
        } else {
            super.onBackPressed()
        }
    }


    override fun createPresenter() {
        presenter = LivingPushPresenter(this)
    }

    /**
     * After inserting at the bottom, the list jumps to the newest item if the first visible
     * position is below 3, or if the list has not been scrolled for more than 7 seconds. For
     * example, a host who scrolled to position 10 two seconds ago stays there, while after 8
     * seconds the list jumps to position 0.
     */
    private fun addMsgAndTime(comment: LivingComment) {
        msgs.add(0, comment)

        msgAdapter?.notifyItemInserted(0)

        val head = layoutManager?.findFirstVisibleItemPosition() ?: 0
        if (head < 3 || (System.currentTimeMillis() - lastMsgTime > DateUtil.getMsPerSecond() * 7)) {
            rcvMsg.scrollToPosition(0)
        }
    }

    override fun onLiveComment(liveComment: LivingComment) {
        addMsgAndTime(liveComment)
    }

    /**
     * The count view only becomes visible once the first count arrives.
     */
    override fun onLineCount(count: Int) {
        lineCount = count
        tvCount.visibility = View.VISIBLE

        tvCount.text = "$count"
    }

    /**
     * Status 2 is also broadcast as a LiveStatusEvent. With initialFlag (the exit-dialog path),
     * status 2 opens the end screen and any other status just finishes. Without it, the play
     * toggle is brought into line with the status.
     */
    override fun onChangeStatus(status: Int, operate: Int) {
        if (status == 2) {
            EventBus.getDefault().post(LiveStatusEvent(courseLive?.id, status))
        }
        if (operate == LivingPushPresenter.initialFlag) {
            if (status == 2) {
                startLivingEndActivityAndFinish()
            } else {
                finish()
            }
        } else {
            syncPlayStatus(status)
        }
    }


    /**
     * On the exit path an error still leads to the end screen. Otherwise the error is shown and
     * the play toggle is brought into line with the status that came back.
     */
    override fun onChangeError(e: Throwable, status: Int, operate: Int) {
        if (operate == LivingPushPresenter.initialFlag) {
            startLivingEndActivityAndFinish()
        } else {
            ToastUtils.show(this, e.message)
            syncPlayStatus(status)
        }
    }


    /**
     * Order matters: proportionType must be set before changeOrientation, which builds the
     * operates that refreshLiveStatus then edits. setConfig must follow changeOrientation so the
     * home orientation it set is applied.
     */
    override fun onGetCourseLive(course: CourseLive) {
        courseLive = course

        msgAdapter?.setHostUid(course.hostUid)

        proportionType = course.proportionType


        changeOrientation()

        refreshLiveStatus()

        txPusher.setConfig(txPushConfig)


        switchBeauty(initBeauty)

        // Sets the presenter's paging start before the first comment request is made.
        presenter.setStartMsgId(course.id)
        presenter.getCourseLive(course.id)
    }


    /**
     * Scans from the end of the list backwards. After previous() returns a match, nextIndex()
     * equals that element's index: in a list of 5 with a match at index 2, nextIndex() is 2. An
     * unknown id changes nothing.
     */
    override fun onCommentRemove(id: Long) {
        var index = -1
        val li = msgs.listIterator(msgs.size)

        while (li.hasPrevious()) {
            if (li.previous().id == id) {
                index = li.nextIndex()
                break
            }
        }

        if (index != -1) {
            msgs.removeAt(index)
            msgAdapter?.notifyItemRemoved(index)
        }
    }

    /**
     * Pages are appended after existing items. With 10 items already present and 5 new, the
     * inserted range starts at 10 with a count of 5. An empty page ends load-more through
     * handleEmpty.
     */
    override fun onListComing(comments: MutableList<LivingComment>) {
        if (comments.isEmpty()) {
            handleEmpty()
        } else {
            msgAdapter?.setEnableLoadMore(presenter.hasMoreMsg)
            msgs.addAll(comments)
            if (presenter.getStartMsgId() == null) {
                msgAdapter?.notifyDataSetChanged()
            } else if (presenter.hasMoreMsg) {
                msgAdapter?.notifyItemRangeInserted(msgs.size - comments.size, comments.size)
                msgAdapter?.loadMoreComplete()
            } else {
                msgAdapter?.loadMoreEnd(true)
            }
        }
    }

    /**
     * Elapsed time is the saved total plus the current segment. For example, 90,000 ms saved plus
     * 30,000 ms since pushStartTime shows 120,000 ms. The guard skips updates when pushStartTime
     * has been reset to 0.
     */
    override fun onCountTime() {
        doNothing()
        if (txPusher.isPushing && pushStartTime > 1000) {
            tvTime.text = DateUtil.formatDuration(totalBeforeTime + System.currentTimeMillis() - pushStartTime)
        }
    }

    override fun handleEmpty() {
        msgAdapter?.loadMoreEnd(true)//加载完
    }

    /**
     * API failures during paging mark load-more as failed.
     */
    override fun handleApiError(e: ApiException) {
        msgAdapter?.loadMoreFail()


    }

    /**
     * Network failures are handled the same way.
     */
    override fun handleNetError(e: NetException) {
        msgAdapter?.loadMoreFail()
    }

    /**
     * Stops pushing and the preview. Checking isHeld first avoids releasing a wake lock that is no
     * longer held.
     */
    override fun onDestroy() {
        txPusher.stopPusher()

        txPusher.stopCameraPreview(true)
        wakeLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }
        super.onDestroy()
    }


    /**
     * Status 0 means the play toggle should be active. It is toggled only when it differs, and
     * toggling also pauses, resumes or starts the pusher.
     */
    private fun syncPlayStatus(status: Int) {
        val index = operates.indexOfFirst {
            it.type == LivingOperateVo.TYPE_PLAY
        }
        if (index >= 0) {
            //期望播放状态
            val isPush = status == 0
            val operate = operates[index]
            if (isPush != operate.active) {
                toggleOperate(index)
            }
        }
    }

    /**
     * Works only when checkLiveTime returns 0. After a successful toggle it reports 0 if the play
     * entry became active and 1 if it became inactive, the same mapping syncPlayStatus reads back.
     * A failed toggle sends nothing.
     */
    private fun pushOrPause() {
        if (LiveTimeUtil.checkLiveTime(courseLive) != 0) {
            ToastUtils.show(this, R.string.living_not_right_time)
            return
        }
        val index = operates.indexOfFirst {
            it.type == LivingOperateVo.TYPE_PLAY
        }
        if (index >= 0) {
            val operate = operates[index]
            courseLive?.let {
                if (toggleOperate(index)) {
                    presenter?.changeLiveStatus(it.id, if (!operate.active) 1 else 0)
                }
            }
        }
    }

    /**
     * [index] 控制第几个控制项
     * @return 操作生效（true）,操作失败（false）
     */
    private fun toggleOperate(index: Int): Boolean {
        // An out-of-range index changes nothing.
        if (index in operates.indices) {
            val operate = operates[index]
            // The flag flips first, but the branch below is chosen from the pusher's current
            // state, not from the new flag.
            operate.active = !operate.active

            // While pushing, the pause flag is written into the config and applied before
            // pausePusher is called.
            if (txPusher.isPushing) {
                txPushConfig.setPauseFlag(3)
                txPusher.setConfig(txPushConfig)
                txPusher.pausePusher()
            } else if (isStartPush) {
                //暂停后再次推流
                txPusher.resumePusher()
            } else {
                // Once isStartPush is true, later toggles resume instead of starting. The first
                // start uses the course's push URL, or an empty URL when the course has not
                // loaded.
                val pushUrl = courseLive?.pushFlowUrl ?: ""
                val startRet = txPusher.startPusher(pushUrl)
                // On failure the flag is flipped back and false is returned, so pushOrPause sends
                // no status change.
                if (startRet == -1) {
                    operate.active = !operate.active
                    ToastUtils.show(this, "")
                    return false
                }
                ivStartPush.visibility = View.GONE
                isStartPush = true
            }

            // Going active records a new segment start for onCountTime. Going inactive folds the
            // segment into the saved total through saveBeforeTime.
            if (operate.active) {
                operate.txt = ""
                pushStartTime = System.currentTimeMillis()
                ivTopStatus.setImageResource(R.mipmap.ic_live_push_ing)
            } else {
                operate.txt = ""
                saveBeforeTime()

                ivTopStatus.setImageResource(R.mipmap.ic_live_push_pause)
            }
            // The status button is shown only while paused.
            ivStatus.visibility = if (operate.active) View.GONE else View.VISIBLE

            operateAdapter?.notifyItemChanged(index)
        }

        return true
    }

    /**
     * Restores the saved total for this course. If time was already pushed, it is now within the
     * live time, and liveStatus is not 2, the screen opens in the paused state showing that time.
     * The start-push image is always made visible.
     */
    private fun refreshLiveStatus() {
        totalBeforeTime = LivePushCache.getBeforeTime(courseLive?.id)
        if (totalBeforeTime > 0 && LiveTimeUtil.checkLiveTime(courseLive) == 0 && courseLive?.liveStatus != 2) {
            ivStatus.visibility = View.VISIBLE
            ivTopStatus.setImageResource(R.mipmap.ic_live_push_pause)
            tvTime.text = DateUtil.formatDuration(totalBeforeTime)
            operates.lastOrNull { it.type == LivingOperateVo.TYPE_PLAY }?.txt = ""
        }
        ivStartPush.visibility = View.VISIBLE
    }

    /**
     * Adds a segment only while one is running, saves the total per course id, and resets
     * pushStartTime to 0 so a pause followed by exit does not count the segment twice. For
     * example, a total of 60,000 ms with a segment started 20,000 ms ago saves 80,000 ms.
     */
    private fun saveBeforeTime() {
        if (pushStartTime > 0) {
            totalBeforeTime += System.currentTimeMillis() - pushStartTime
            LivePushCache.saveBeforeTime(courseLive?.id, totalBeforeTime)
        }
        pushStartTime = 0
    }

    /**
     * When LivePushCache.isRecording() is false, the swipe layout is hidden behind a guide mask
     * (vertical when proportionType is 2). The first tap swaps groupOne for groupTwo, and the
     * second hides the mask and shows the swipe layout.
     */
    private fun initMaskLayout() {
        if (!LivePushCache.isRecording()) {
            setSwipeVisible(false)

            val includeLayout = if (courseLive != null && courseLive?.proportionType == 2) {
                stubVerticalMask.visibility = View.VISIBLE
                includeVertical
            } else {
                stubHorizontalMask.visibility = View.VISIBLE
                includeHorizontal
            }

            val groupOne = includeLayout.findViewById<Group>(R.id.groupOne)!!
            val groupTwo = includeLayout.findViewById<Group>(R.id.groupTwo)!!
            includeLayout.setOnClickListener {
                if (groupOne.visibility == View.VISIBLE) {
                    groupOne.visibility = View.GONE
                    groupTwo.visibility = View.VISIBLE
                } else {
                    includeLayout.visibility = View.GONE
                    setSwipeVisible(true)
                }
            }

        } else {
            setSwipeVisible(true)

        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the generated dispatcher, which calls startCameraPreview once the
        // permissions are granted.
        LivingPushActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * The dialog is built once and reused. Pause leads to exitLiving(1), exit to exitLiving(2),
     * and cancel only dismisses.
     */
    private fun showConfirmExitDialog() {
        if (exitDialog != null) {
            if (!exitDialog!!.isShowing) {
                exitDialog!!.show()
            }
        } else {
            exitDialog = LayoutDialogBuilder(R.layout.dialog_exit_living_push, dimAmount = 0f).createDialog(this)
            exitDialog?.apply {
                findViewById<View>(R.id.tvPause)?.setOnClickListener {
                    exitDialog?.dismiss()
                    exitLiving(1)
                }
                findViewById<View>(R.id.tvExit)?.setOnClickListener {
                    exitDialog?.dismiss()
                    exitLiving(2)
                }
                findViewById<View>(R.id.ivCancel)?.setOnClickListener {
                    exitDialog?.dismiss()
                }
            }

            exitDialog?.show()

        }
    }

    private fun setSwipeVisible(isVisible:Boolean){
        swipeLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Passes the course id and the last viewer count to the end screen and closes any
     * LivePushPreviewGoodActivity instances before finishing.
     */
    private fun startLivingEndActivityAndFinish() {
        LivingPushEndActivity.start(this, courseLive?.id,lineCount)
        AppManager.finishActivities(LivePushPreviewGoodActivity::class.java)
        finish()
    }

    override fun titleRightClick(view: View) {
        if (txPusher.isPushing) {
            showConfirmExitDialog()
        } else {
            super.titleRightClick(view)
        }
    }


    /**
     * Saves elapsed time first so the cache holds it whichever branch runs. When checkLiveTime
     * returns 1, it goes straight to the end screen without a server call. Otherwise the status is
     * sent with initialFlag so the result handlers close this screen.
     */
    private fun exitLiving(status: Int) {
        saveBeforeTime()

        if (LiveTimeUtil.checkLiveTime(courseLive) == 1) {
            startLivingEndActivityAndFinish()
        } else {
            presenter?.changeLiveStatus(courseLive?.id, status, LivingPushPresenter.initialFlag)
        }
    }

    /**
     * Portrait (proportionType 2) puts a full-width operate grid below the message list, whose
     * height and width come from fractions of the screen width and height. With a screen width of
     * 1080, the height is (1080 * 0.265).toInt() = 286.
     */
    private fun changeOrientation() {
        val screenHeight = ScreenUtil.getScreenHeight(this)
        val screenWidth = ScreenUtil.getScreenWidth(this)

        if (proportionType == 2) {
            var lp = rcvOperate.layoutParams as ConstraintLayout.LayoutParams
            lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            lp.topToTop = ConstraintLayout.LayoutParams.UNSET
            lp.leftToLeft = 0
            rcvOperate.layoutParams = lp

            lp = rcvMsg.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomToTop = R.id.rcvOperate
            lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            lp.height = (screenWidth * 0.265).toInt()
            lp.width = (screenHeight * 0.720).toInt()
            rcvMsg.layoutParams = lp

            lp = tvCount.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = DimensionUtil.dipToPx(26, this)
            tvCount.layoutParams = lp

            lp = ivStartPush.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomToTop = R.id.rcvOperate
            lp.rightToRight = R.id.rcvOperate
            lp.marginEnd = DimensionUtil.dipToPx(42, this)
            ivStartPush.layoutParams = lp

            ivStartPush.setImageResource(R.mipmap.ic_live_start_push_vertical)

            // Four columns, one for each operate entry.
            rcvOperate.layoutManager = GridLayoutManager(this, 4)
            operateAdapter = LivingOperateAdapter(R.layout.item_living_config_vertical)


            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            txPushConfig.setHomeOrientation(1)
            txPusher.setRenderRotation(0)

        } else {
            var lp = rcvOperate.layoutParams as ConstraintLayout.LayoutParams
            lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            lp.topToTop = 0
            lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET
            rcvOperate.layoutParams = lp

            lp = rcvMsg.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            lp.bottomToBottom = 0
            lp.height = (screenHeight * 0.378).toInt()
            lp.width = (screenWidth * 0.404).toInt()
            rcvMsg.layoutParams = lp

            lp = tvCount.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = DimensionUtil.dipToPx(10, this)
            tvCount.layoutParams = lp

            lp = ivStartPush.layoutParams as ConstraintLayout.LayoutParams
            lp.bottomToBottom = R.id.rcvOperate
            lp.rightToRight = R.id.rcvOperate
            lp.marginEnd = DimensionUtil.dipToPx(75, this)
            lp.bottomMargin = DimensionUtil.dipToPx(32, this)
            ivStartPush.layoutParams = lp

            ivStartPush.setImageResource(R.mipmap.ic_live_start_push_horizontal)


            // Landscape shows the operates as a vertical list pinned to the top, and the message
            // list takes 0.378 of the height and 0.404 of the width.
            rcvOperate.layoutManager = LinearLayoutManager(this)
            operateAdapter = LivingOperateAdapter(R.layout.item_living_config_horizontal)

            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            txPushConfig.setHomeOrientation(0)
            txPusher.setRenderRotation(0)

        }


        // Must come after the adapter is created above, because initOperates registers its click
        // listener and attaches it.
        initOperates()

        initMaskLayout()
    }

    /**
     * Initial flags are camera on, beauty from initBeauty, mute off and play off. Beauty and mute
     * flip their flag and then apply it. Play goes through pushOrPause, so the live-time check and
     * the server report apply.
     */
    private fun initOperates() {
        operates.add(LivingOperateVo(LivingOperateVo.TYPE_CAMARA, "", true))
        operates.add(LivingOperateVo(LivingOperateVo.TYPE_BEAUTY, "", initBeauty))
        operates.add(LivingOperateVo(LivingOperateVo.TYPE_MUTE, "", false))
        operates.add(LivingOperateVo(LivingOperateVo.TYPE_PLAY, "", false))


        operateAdapter?.setOnItemClickListener { _, _, position ->
            val operate = operates[position]
            when (operate.type) {
                LivingOperateVo.TYPE_CAMARA -> switchCamera()
                LivingOperateVo.TYPE_BEAUTY -> {
                    operate.active = !operate.active
                    switchBeauty(operate.active)
                    operateAdapter?.notifyItemChanged(position)
                }
                LivingOperateVo.TYPE_MUTE -> {
                    operate.active = !operate.active
                    setMute(operate.active)
                    operateAdapter?.notifyItemChanged(position)
                }
                LivingOperateVo.TYPE_PLAY -> pushOrPause()
            }
        }
        rcvOperate.adapter = operateAdapter
        // In-place flag changes are shown through notifyItemChanged at the entry's index.
        operateAdapter?.setNewData(operates)

    }

}
