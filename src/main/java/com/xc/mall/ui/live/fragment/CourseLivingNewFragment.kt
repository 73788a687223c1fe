/*
 * Builds the live room's lower panel on top of the operate bar and drives four more presenters,
 * all created in createPresenter and tied to the fragment's lifecycle. Incoming messages collect
 * in all, and show copies whichever list the chosen tab needs into shown, the list the adapter
 * draws. Status and line text are cached, so values reported before initView are replayed there.
 * The management panel is one RecyclerView of Row items. openManageTab asks the manage presenter
 * for a tab's data, and each answer is shown only if its tab is still current.
 */
package com.xc.mall.ui.live.fragment

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.XCToast as ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.ChatUserVO
import com.xc.mall.bean.entity.CommendQuestionVO
import com.xc.mall.bean.entity.CouponVo
import com.xc.mall.bean.entity.HistoryQuestionnaireVo
import com.xc.mall.bean.entity.HostVO
import com.xc.mall.bean.entity.LiveAudienceVo
import com.xc.mall.bean.entity.LiveBanUserVo
import com.xc.mall.bean.entity.LiveRankVO
import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.bean.entity.QuestionnaireInfoVo
import com.xc.mall.bean.entity.ReceiveCouponVo
import com.xc.mall.bean.entity.RedEnvelope
import com.xc.mall.ui.dialog.LiveManageDialog
import com.xc.mall.ui.dialog.MessageDialog
import com.xc.mall.ui.live.activity.CourseLivingNewActivity
import com.xc.mall.ui.live.activity.DoQuestionnaireActivity
import com.xc.mall.ui.live.adapter.LivingMsgAdapter
import com.xc.mall.ui.live.presenter.CourseLivingHorizontalPresenter
import com.xc.mall.ui.live.presenter.CourseLivingHostPresenter
import com.xc.mall.ui.live.presenter.CourseLivingManagePresenter
import com.xc.mall.ui.live.presenter.CourseLivingMsgPresenter
import com.xc.mall.ui.live.view.CourseLivingHorizontalView
import com.xc.mall.ui.live.view.CourseLivingHostView
import com.xc.mall.ui.live.view.CourseLivingManageView
import com.xc.mall.ui.live.view.CourseLivingMsgView
import com.xc.mall.util.AppUtils
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.ValueCallback2
import com.xc.xclib.db.live.UserLiveVoiceStatus
import user.session.UserSession

/**
 * The new live room's panel below the player (or, for an audio live, below its header): the
 * room's messages (all, the teacher's, or the questions), the line in use, the live's status, the
 * operate bar, and for the room's managers their panel (users, ranking, questionnaires, coupons,
 * the live's status).
 */
open class CourseLivingNewFragment : CourseLivingHostOperateFragment(), CourseLivingHorizontalView, CourseLivingMsgView,
    CourseLivingHostView, CourseLivingManageView {

    /**
     * These are this panel's own tabs, used alongside LiveManageDialog's user tabs; openManageTab
     * sends any other value to getManagerDataList.
     */
    companion object {
        const val TAB_RANK = 4
        const val TAB_QUESTIONNAIRE = 5
        const val TAB_HISTORY = 6
        const val TAB_COUPON = 7

        fun newInstance(good: NewGood?) = CourseLivingNewFragment().withGood(good)
    }

    private lateinit var msgPresenter: CourseLivingMsgPresenter
    private lateinit var horizontalPresenter: CourseLivingHorizontalPresenter
    private lateinit var hostPresenter: CourseLivingHostPresenter
    private lateinit var managePresenter: CourseLivingManagePresenter

    /** Every message of the room, oldest first. */
    private val all = ArrayList<LivingComment>()
    /**
     * The adapter's backing list; show replaces its content rather than the list, so the adapter
     * keeps the same reference.
     */
    private val shown = ArrayList<LivingComment>()
    private lateinit var adapter: LivingMsgAdapter
    /** 0 all messages, 1 the teacher's, 2 the questions. */
    private var tab = 0
    /**
     * The management tab last opened, reopened each time the panel is shown again.
     */
    private var manageTab = LiveManageDialog.onlineTab
    /**
     * Holds the questionnaire id between checkQuestionOrAnswer and onQuestionChecked, which opens
     * that questionnaire.
     */
    private var pendingTestId = 0L
    private var player: MediaPlayer? = null
    /**
     * Kept so initView can replay values reported before the views existed.
     */
    private var liveStatus: Int? = null
    private var lineTxt: String? = null

    /**
     * A management row with up to two buttons; a null label hides its button, so its run lambda
     * cannot be tapped.
     */
    private class Row(val title: String, val action1: String? = null, val action2: String? = null,
                      val run1: () -> Unit = {}, val run2: () -> Unit = {})

    private val manageAdapter = object : BaseQuickAdapter<Row, BaseViewHolder>(R.layout.item_living_manage) {
        override fun convert(helper: BaseViewHolder, item: Row) {
            helper.setText(R.id.tvTitle, item.title)
                .setText(R.id.tvAction1, item.action1)
                .setText(R.id.tvAction2, item.action2)
                .setGone(R.id.tvAction1, item.action1 != null)
                .setGone(R.id.tvAction2, item.action2 != null)
                .addOnClickListener(R.id.tvAction1, R.id.tvAction2)
        }
    }

    override fun getLayoutId() = R.layout.fragment_course_living_new

    override fun createPresenter() {
        // super first creates the operate bar's presenter, then the four presenters this panel
        // needs.
        super.createPresenter()
        msgPresenter = CourseLivingMsgPresenter(this, liveId, null)
        horizontalPresenter = CourseLivingHorizontalPresenter(this)
        hostPresenter = CourseLivingHostPresenter(liveId, this)
        managePresenter = CourseLivingManagePresenter(this, liveId).also { it.courseId = courseId }
        // Each presenter is added as a lifecycle observer, so it follows this fragment's
        // lifecycle.
        listOf(msgPresenter, horizontalPresenter, hostPresenter, managePresenter).forEach { lifecycle.addObserver(it) }
    }

    override fun initView() {
        super.initView()
        adapter = LivingMsgAdapter(shown).apply { hostUid = good?.courseLive?.hostUid ?: 0L }
        val rvMsg = find<RecyclerView>(R.id.rvMsg)
        rvMsg.layoutManager = LinearLayoutManager(context)
        adapter.bindToRecyclerView(rvMsg)
        adapter.setOnItemClickListener { _, _, position -> onMsgClick(shown[position]) }
        adapter.setOnItemChildClickListener { _, v, position ->
            val c = shown[position]
            // The delete icon removes the message for everyone; any other child view (the avatar)
            // opens that user for admins only, answered in onLiveUser.
            if (v.id == R.id.ivDel) msgPresenter.delLivingComment(courseId, liveId, c.id)
            else if (adapter.isAdmin) managePresenter.getLiveUserVo(c.uid)
        }
        find<View>(R.id.tvLine).setOnClickListener { (activity as? CourseLivingNewActivity)?.showChangeLinePop() }
        // Tab 0 is drawn from the local list at once; tabs 1 and 2 wait for onHostList or
        // onQuestionList, which drop the answer if the tab has changed meanwhile.
        find<View>(R.id.tvTabAll).setOnClickListener { tab = 0; show(all) }
        find<View>(R.id.tvTabHost).setOnClickListener { tab = 1; hostPresenter.getHostList() }
        find<View>(R.id.tvTabAsk).setOnClickListener { tab = 2; hostPresenter.getQuestionList(onlyAsk = true) }

        val rvManage = find<RecyclerView>(R.id.rvManage)
        rvManage.layoutManager = LinearLayoutManager(context)
        manageAdapter.bindToRecyclerView(rvManage)
        manageAdapter.setOnItemChildClickListener { _, v, position ->
            val row = manageAdapter.data[position]
            if (v.id == R.id.tvAction1) row.run1() else row.run2()
        }
        find<View>(R.id.btnManage).setOnClickListener {
            val panel = find<View>(R.id.llManage)
            panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            // Opening reloads the people count and the current tab; closing stops the
            // questionnaire timer that onQuestionnaireSent started.
            if (panel.visibility == View.VISIBLE) {
                managePresenter.getCourseLivePeople()
                openManageTab(manageTab)
            } else {
                managePresenter.stopCountQuestionnaire()
            }
        }
        // Four buttons reuse LiveManageDialog's user tabs, and four use this class's tabs.
        mapOf(R.id.tvMgOnline to LiveManageDialog.onlineTab, R.id.tvMgOut to LiveManageDialog.outUserTab,
            R.id.tvMgBan to LiveManageDialog.banTab, R.id.tvMgTotal to LiveManageDialog.totalTab, R.id.tvMgRank to TAB_RANK,
            R.id.tvMgQuestion to TAB_QUESTIONNAIRE, R.id.tvMgHistory to TAB_HISTORY, R.id.tvMgCoupon to TAB_COUPON).forEach { (id, t) ->
            find<View>(id).setOnClickListener { openManageTab(t) }
        }
        // Live status: 0 on air, 1 the host away, 2 ended.
        find<View>(R.id.tvLiveStart).setOnClickListener { managePresenter.setLiveStatus(0) }
        find<View>(R.id.tvLivePause).setOnClickListener { managePresenter.setLiveStatus(1) }
        find<View>(R.id.tvLiveEnd).setOnClickListener { managePresenter.setLiveStatus(2) }
        // What the room told before the panel was built.
        liveStatus?.let { onStatusChanged(it) }
        setLineTxt(lineTxt)
        // Puts on screen the messages that arrived before the adapter was built.
        show(all)
        fetchData()
    }

    override fun fetchData() {
        // Loads the messages, whether this user may manage the room, and the voice messages
        // already listened to.
        msgPresenter.onRefresh()
        horizontalPresenter.getCanManage(liveId)
        hostPresenter.getListenList()
    }

    override fun onDestroy() {
        // Stops any voice clip still playing when the fragment goes.
        player?.release()
        super.onDestroy()
    }

    private fun show(list: List<LivingComment>) {
        // Messages may come before the list is built; they wait in all.
        if (!::adapter.isInitialized) return
        shown.clear()
        shown.addAll(list)
        adapter.notifyDataSetChanged()
        // all is oldest first, so the last row is the newest message.
        if (shown.isNotEmpty()) view?.findViewById<RecyclerView>(R.id.rvMsg)?.scrollToPosition(shown.size - 1)
    }

    private fun onMsgClick(c: LivingComment) {
        when (c.commentType) {
            TYPE_VOICE -> play(c)
            // The message content carries the id; text that is not a number is passed on as null.
            TYPE_COUPON -> msgPresenter.getCouponInfoById(c.content?.toLongOrNull())
            TYPE_ENVELOPE -> msgPresenter.receiveOrLookEnvelope(c.content?.toLongOrNull(), 1)
            // For a questionnaire, content that is not a number does nothing.
            TYPE_QUESTIONNAIRE -> c.content?.toLongOrNull()?.let {
                pendingTestId = it
                managePresenter.checkQuestionOrAnswer(it)
            }
            // A showcase message carries the good's link, which is opened as a URL.
            TYPE_SHOWCASE -> UrlRouter.openUrl(context, c.content)
        }
    }

    /** Plays a voice message and keeps it as listened to. */
    private fun play(c: LivingComment) {
        // Only one clip plays at a time: the previous player is released first.
        player?.release()
        player = try {
            MediaPlayer().apply {
                setDataSource(c.content)
                setOnPreparedListener { it.start() }
                // Preparation is asynchronous and playback starts in the prepared callback; if
                // setDataSource throws, a toast shows and no player is kept.
                prepareAsync()
            }
        } catch (e: Exception) {
            ToastUtils.show(context, "语音无法播放")
            null
        }
        // The message counts as listened to even when playback failed; the record uses uid 0 when
        // nobody is logged in.
        hostPresenter.saveListRecord(listOf(UserLiveVoiceStatus(liveId, c.id, UserSession.user?.uid ?: 0L)))
        adapter.listened.add(c.id)
        adapter.notifyDataSetChanged()
    }

    private fun openManageTab(type: Int) {
        manageTab = type
        // Old rows are cleared at once, so another tab's rows do not show while the new data
        // loads.
        manageAdapter.setNewData(ArrayList())
        when (type) {
            TAB_RANK -> {
                // Both rank calls use the good's id, or 0 when there is no good.
                managePresenter.queryIsRank(good?.id ?: 0L)
                managePresenter.queryRankList(1, good?.id ?: 0L)
            }
            TAB_QUESTIONNAIRE -> managePresenter.getSendQuestionnaireList(1, good?.vendorId ?: 0L)
            TAB_HISTORY -> managePresenter.getHistoryQuestionnaireList()
            TAB_COUPON -> managePresenter.getLivingCouponList()
            else -> managePresenter.getManagerDataList(type, 1)
        }
    }

    private fun showRows(rows: List<Row>) = manageAdapter.setNewData(rows.toMutableList())

    private fun info(text: String) {
        // One line is shared by the people count, the rank state and the questionnaire timer; the
        // latest call wins.
        view?.findViewById<TextView>(R.id.tvManageInfo)?.text = text
    }

    /** CourseLivingHorizontalView */

    override fun addComment(livingComment: LivingComment, isRemote: Boolean) {
        // Messages are kept once per id, so one that arrives both in a fetched list and live is
        // added only once. The list is redrawn only on tab 0; other tabs keep their own rows.
        if (all.none { it.id == livingComment.id }) all.add(livingComment)
        if (tab == 0) show(all)
    }

    override fun removeComment(commentId: Long, isRemote: Boolean) {
        all.removeAll { it.id == commentId }
        // Removed from both lists, so the deletion shows on whichever tab is open.
        shown.removeAll { it.id == commentId }
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    override fun onStatusChanged(liveStatus: Int) {
        this.liveStatus = liveStatus
        // Any value other than 0 and 1 shows the live as ended.
        view?.findViewById<TextView>(R.id.tvStatus)?.text = when (liveStatus) {
            0 -> "直播中"
            1 -> "主播暂时离开"
            else -> "直播已结束"
        }
    }

    override fun setLineTxt(txt: String?) {
        lineTxt = txt
        view?.findViewById<TextView>(R.id.tvLine)?.apply {
            text = txt
            // A null line hides the line view.
            visibility = if (txt == null) View.GONE else View.VISIBLE
        }
    }

    override fun onCanManage(canManage: Boolean) {
        view?.findViewById<View>(R.id.btnManage)?.visibility = if (canManage) View.VISIBLE else View.GONE
        setHostTools(canManage)
        // Managers see the delete icon on every message.
        adapter.isAdmin = canManage
        adapter.notifyDataSetChanged()
    }

    /** CourseLivingMsgView */

    override fun getStartMsgId() = all.lastOrNull()?.id

    /**
     * Goes through addComment, so fetched messages are deduplicated by id just like live ones.
     */
    override fun onMsgList(list: List<LivingComment>) = list.forEach { addComment(it, false) }

    override fun onCommentDeleted(commentId: Long) = removeComment(commentId, false)

    override fun onCouponInfo(coupon: CouponVo) {
        // The confirm button shows statusDesc when there is one and, on tap, asks to receive the
        // coupon; the result comes back in onCouponReceived.
        MessageDialog(context!!, "优惠券", "${coupon.name ?: ""} ${AppUtils.formatCents(coupon.value)}\n${coupon.useDesc ?: ""}",
            confirmTxt = coupon.statusDesc ?: "立即领取",
            confirmAction = ValueCallback2 { msgPresenter.receiveCoupon(coupon.id) }).show()
    }

    override fun onCouponReceived(result: ReceiveCouponVo) {
        // statusForScan: 0 success, 1 already received, 2 all taken, 3 expired; any other value
        // shows not available.
        ToastUtils.show(context, when (result.statusForScan) {
            0 -> "领取成功"
            1 -> "您已领取过"
            2 -> "优惠券已领完"
            3 -> "优惠券已过期"
            else -> "暂不可领取"
        })
    }

    override fun onEnvelope(envelope: RedEnvelope, level: Int, forceDetail: Boolean) {
        ToastUtils.show(context, when {
            // Money above 0 means this user got some. Otherwise the toast says all taken once
            // receivedNum reaches total, and shows the envelope's own description before that.
            envelope.money > 0 -> "已领到红包 ${AppUtils.formatLongPrice(envelope.money)}"
            envelope.receivedNum >= envelope.total -> "红包已抢完"
            else -> envelope.description
        })
    }

    /** CourseLivingHostView */

    override fun onHostList(list: List<HostVO>) {
        // Host messages keep their commentType, so voice and other typed host messages still react
        // to taps.
        if (tab == 1) show(list.map { LivingComment(it.id, courseId, it.uid, it.nickname, null, it.content, it.createdAt, it.commentType) })
    }

    override fun onQuestionList(list: List<CommendQuestionVO>, onlyAsk: Boolean) {
        if (tab == 2) show(list.map { LivingComment(it.id, courseId, it.uid, it.nickname, null, it.content, it.createdAt) })
    }

    override fun onListenList(list: List<UserLiveVoiceStatus>) {
        adapter.listened.addAll(list.map { it.commentId })
        adapter.notifyDataSetChanged()
    }

    /** CourseLivingManageView */

    override fun load() = showWait("加载中···")

    override fun onUserList(type: Int, page: Int, users: List<ChatUserVO>) {
        // Answers for a tab that is no longer open are dropped.
        if (type == manageTab) showRows(users.map(::userRow))
    }

    private fun userRow(user: ChatUserVO): Row {
        val vo = LiveBanUserVo(user.uid, user.nickname)
        // banStatus 0 offers mute (1) and remove (2); any other status offers only lifting it (0).
        return if (user.banStatus == 0) {
            Row(user.nickname ?: "", "禁言", "移出", { managePresenter.changeUserStatus(vo, 1) }, { managePresenter.changeUserStatus(vo, 2) })
        } else {
            Row(user.nickname ?: "", "解除", null, { managePresenter.changeUserStatus(vo, 0) })
        }
    }

    override fun onLiveUser(user: ChatUserVO) {
        // Opens the panel showing only this user's row, without changing manageTab.
        view?.findViewById<View>(R.id.llManage)?.visibility = View.VISIBLE
        showRows(listOf(userRow(user)))
    }

    override fun onUserStatusChanged(user: LiveBanUserVo, status: Int) {
        ToastUtils.show(context, when (status) {
            1 -> "已禁言 ${user.nickname ?: ""}"
            2 -> "已移出 ${user.nickname ?: ""}"
            else -> "已解除 ${user.nickname ?: ""}"
        })
        // Reopening the current tab fetches its rows again, so they show the new status.
        openManageTab(manageTab)
    }

    /**
     * The count is the size of the list returned.
     */
    override fun onLivePeople(list: List<LiveAudienceVo>) = info("入群人数 ${list.size}")

    override fun onRankList(page: Int, list: List<LiveRankVO>) {
        // Rows are numbered from 1 by their place in this page's list.
        if (manageTab == TAB_RANK) showRows(list.mapIndexed { i, r -> Row("${i + 1}. ${r.nickname ?: ""}  进入 ${r.enterCount} 次") })
    }

    override fun onIsRank(isRank: Boolean) = info(if (isRank) "排行榜：已上榜" else "排行榜：未上榜")

    override fun onLiveStatusSet(status: Int) = ToastUtils.show(context, "直播状态已更新")

    override fun onSendQuestionnaireList(page: Int, list: List<QuestionnaireInfoVo>) {
        // Sending runs checkQuestionnaireDialog, then onQuestionnaireChecked, sendQuestionnaire
        // and onQuestionnaireSent.
        if (manageTab == TAB_QUESTIONNAIRE) showRows(list.map { Row(it.name ?: "", "发送", null, { managePresenter.checkQuestionnaireDialog(it) }) })
    }

    override fun onQuestionnaireChecked(info: QuestionnaireInfoVo) = managePresenter.sendQuestionnaire(info.id)

    /** The questionnaire sent goes to the room as a message that viewers tap to answer. */
    override fun onQuestionnaireSent(list: List<QuestionnaireInfoVo>) {
        // Only the last questionnaire in the answer is announced; its id becomes the message
        // content that onMsgClick later parses.
        list.lastOrNull()?.let { sendTyped(TYPE_QUESTIONNAIRE, "${it.id}") }
        ToastUtils.show(context, "问卷已发送")
        // The timer's ticks arrive in onQuestionnaireTick; closing the panel calls
        // stopCountQuestionnaire.
        managePresenter.startCountQuestionnaire()
    }

    override fun onQuestionnaireTick(seconds: Long) = info("问卷已发出 $seconds 秒")

    override fun onHistoryQuestionnaires(list: List<HistoryQuestionnaireVo>) {
        if (manageTab == TAB_HISTORY) showRows(list.map { Row("${it.name ?: ""}  ${it.sentAt ?: ""}") })
    }

    override fun onQuestionChecked(answered: Boolean) {
        if (answered) ToastUtils.show(context, "您已提交过该问卷")
        // The questionnaire opens whether or not it was answered; the answered case only adds a
        // toast first.
        startActivity(Intent(context, DoQuestionnaireActivity::class.java).putExtra("param_common_data", pendingTestId))
    }

    override fun onLivingCoupons(list: List<CouponVo>) {
        if (manageTab == TAB_COUPON) showRows(list.map { Row(it.name ?: "", "发送", null, { managePresenter.sendLivingCouponById(it.id) }) })
    }

    override fun onCouponSent(list: List<CouponVo>) = ToastUtils.show(context, "优惠券已发送")
}

/** The good of the room goes to the fragment as its argument. */
internal fun <F : Fragment> F.withGood(good: NewGood?) = apply {
    // Replaces any existing arguments; the key is the one the good getter reads.
    arguments = Bundle().apply { putSerializable("param_common_data", good) }
}
