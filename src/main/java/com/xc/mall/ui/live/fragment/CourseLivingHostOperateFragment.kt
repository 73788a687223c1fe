/*
 * Runs the live room's bottom operate bar through a CourseLivingHostOperatePresenter: taps become
 * presenter calls carrying courseId and liveId, and the answers come back through the
 * CourseLivingHostOperateView callbacks. A single RecyclerView panel serves both phrases and
 * showcase goods, and showPanel swaps its rows and panelAction together. Picture choosing and the
 * audio permission go through CourseLivingNewActivity, and CourseLivingNewFragment builds on this
 * class.
 */
package com.xc.mall.ui.live.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.LoadingDialog
import app.ui.common.XCToast as ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.Phrase
import com.xc.mall.bean.ShowcaseCount
import com.xc.mall.bean.ShowcaseLinkData
import com.xc.mall.bean.custome.LiveCommentCache
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.ui.base.XCFragment
import com.xc.mall.ui.live.activity.CourseLivingNewActivity
import com.xc.mall.ui.live.activity.showChooseImgWithPermissionCheck
import com.xc.mall.ui.live.activity.showRecordAudioWithPermissionCheck
import com.xc.mall.ui.live.presenter.CourseLivingHostOperatePresenter
import com.xc.mall.ui.live.view.CourseLivingHostOperateView
import permissions.dispatcher.PermissionUtils

/**
 * The live room's operate bar: a text message (or question) for everyone, and for the room's
 * managers ready-made phrases, pictures, voice clips (held down to record) and their showcase. An
 * open phrase or showcase panel closes on a touch outside it, and that touch goes no further.
 */
open class CourseLivingHostOperateFragment : XCFragment<CourseLivingHostOperatePresenter>(), CourseLivingHostOperateView {

    /**
     * These codes go out as the message type in sendMsg and are the commentType values the room's
     * message list switches on.
     */
    companion object {
        const val TYPE_TEXT = 1
        const val TYPE_IMAGE = 2
        const val TYPE_COUPON = 3
        const val TYPE_ENVELOPE = 4
        const val TYPE_QUESTIONNAIRE = 5
        const val TYPE_SHOWCASE = 6
        const val TYPE_VOICE = 9
    }

    /**
     * Read from the fragment arguments on every access; withGood stores it under this key.
     */
    protected val good: NewGood? get() = arguments?.getSerializable("param_common_data") as? NewGood
    /**
     * Without a good or its courseLive these become 0, and presenter calls still go out with 0.
     */
    protected val liveId get() = good?.courseLive?.id ?: 0L
    protected val courseId get() = good?.courseLive?.courseId ?: 0L

    private lateinit var rvPanel: RecyclerView
    /**
     * Plain one-line rows; the same adapter shows whichever phrases or goods showPanel filled
     * last.
     */
    private val panelAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(android.R.id.text1, item)
        }
    }
    /** What a tap on a panel row does: send a phrase, or show a showcase good. */
    private var panelAction: (Int) -> Unit = {}

    override fun getLayoutId() = R.layout.fragment_course_living_host_operate

    override fun createPresenter() {
        presenter = CourseLivingHostOperatePresenter(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        (activity as? CourseLivingNewActivity)?.temp = this
        rvPanel = find(R.id.rvPanel)
        rvPanel.layoutManager = LinearLayoutManager(context)
        panelAdapter.bindToRecyclerView(rvPanel)
        // The click goes through panelAction, so the handler always matches the rows showPanel
        // last set.
        panelAdapter.setOnItemClickListener { _, _, position -> panelAction(position) }
        find<View>(R.id.btnSend).setOnClickListener {
            val input = find<EditText>(R.id.etInput)
            sendText(input.text.toString(), find<CheckBox>(R.id.cbAsk).isChecked)
            input.setText("")
        }
        find<View>(R.id.tvPhrase).setOnClickListener { presenter.getPhraseList() }
        find<View>(R.id.tvImage).setOnClickListener { (activity as? CourseLivingNewActivity)?.showChooseImgWithPermissionCheck(0) }
        find<View>(R.id.tvCamera).setOnClickListener { (activity as? CourseLivingNewActivity)?.showChooseImgWithPermissionCheck(1) }
        find<View>(R.id.tvShowcase).setOnClickListener { presenter.getUserShowcaseList(liveId, 1) }
        find<View>(R.id.tvVoice).setOnTouchListener { _, ev ->
            when (ev.action) {
                // A press starts recording only when RECORD_AUDIO is already granted; otherwise it
                // only asks for it, so the press that asks records nothing.
                MotionEvent.ACTION_DOWN -> if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                    presenter.startRecord()
                } else {
                    (activity as? CourseLivingNewActivity)?.showRecordAudioWithPermissionCheck()
                }
                // Lifting or a cancelled gesture calls stopRecord, even after a press that only
                // asked for permission.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> presenter.stopRecord()
            }
            // Returning true for every event, ACTION_DOWN included, is what makes the view receive
            // the later UP or CANCEL.
            true
        }
    }

    /**
     * Both !! throw when called before the view exists or when the id is not in the layout.
     */
    protected fun <T : View> find(id: Int): T = view!!.findViewById<T>(id)!!

    /** Managers get the phrases, pictures, voice and showcase. */
    protected fun setHostTools(visible: Boolean) {
        view?.findViewById<View>(R.id.llHostTools)?.visibility = if (visible) View.VISIBLE else View.GONE
        // Only managers fetch the showcase count; its answer arrives in showShowcaseList(count,
        // show), which shows or hides tvShowcase.
        if (visible) presenter.getUserShowcaseCount(liveId)
    }

    protected fun sendText(text: String, isAsk: Boolean = false) =
        presenter.sendMsg(courseId, liveId, text, TYPE_TEXT, null, null, isAsk)

    /** A message of a given type whose content is an id or an address (a coupon, a questionnaire, a good). */
    protected fun sendTyped(type: Int, content: String) = presenter.sendMsg(courseId, liveId, content, type, null, null, false)

    /**
     * Offered each touch-down on the screen first: with a panel open, a touch outside it closes the
     * panel and is consumed.
     */
    fun interceptTouch(ev: MotionEvent): Boolean {
        // Before initView, or with the panel hidden, the touch is left alone.
        if (!::rvPanel.isInitialized || rvPanel.visibility != View.VISIBLE) return false
        val rect = Rect()
        rvPanel.getGlobalVisibleRect(rect)
        // Raw screen coordinates are checked against the panel's on-screen rect: for 0,800 to
        // 1080,1400, a touch at 500,900 passes through and one at 500,300 closes the panel.
        if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) return false
        rvPanel.visibility = View.GONE
        return true
    }

    private fun showPanel(rows: List<String>, action: (Int) -> Unit) {
        panelAction = action
        panelAdapter.setNewData(rows.toMutableList())
        rvPanel.visibility = View.VISIBLE
    }

    override fun showLoading() = showWait("加载中···")

    override fun hideLoading() = LoadingDialog.dismissDialog()

    override fun showPhrase(phrases: List<Phrase?>?) {
        // A null list shows nothing; null entries are dropped first, so row positions index list
        // directly.
        val list = phrases?.filterNotNull() ?: return
        showPanel(list.map { it.content }) {
            rvPanel.visibility = View.GONE
            sendText(list[it].content)
        }
    }

    override fun showShowcaseList(count: ShowcaseCount, show: Boolean) {
        view?.findViewById<View>(R.id.tvShowcase)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Tapping a good shows it to the room as a message. */
    override fun showShowcaseList(list: List<ShowcaseLinkData?>?, page: Int) {
        val goods = list?.filterNotNull() ?: return
        // A good without a name shows an empty row; one without linkUrl closes the panel and sends
        // nothing.
        showPanel(goods.map { it.itemName ?: "" }) {
            rvPanel.visibility = View.GONE
            goods[it].linkUrl?.let { url -> sendTyped(TYPE_SHOWCASE, url) }
        }
    }

    override fun setRecording(recording: Boolean) {
        view?.findViewById<TextView>(R.id.tvRecord)?.apply {
            visibility = if (recording) View.VISIBLE else View.GONE
            text = "正在录音，松开发送"
        }
    }

    override fun volume(amplitude: Int, seconds: Int) {
        // After five seconds the label reads 正在录音 5″，松开发送.
        view?.findViewById<TextView>(R.id.tvRecord)?.text = "正在录音 ${seconds}″，松开发送"
    }

    override fun showAudioComment(audio: LiveCommentCache) {
        // The recording hint is hidden before the finished clip is sent as TYPE_VOICE.
        setRecording(false)
        presenter.sendAudio(courseId, liveId, audio, TYPE_VOICE, null, null, false)
    }

    override fun showCommentStatus(comment: LiveCommentCache) {
        if (comment.status == LiveCommentCache.STATUS_FAIL) ToastUtils.show(context, "发送失败，请重试")
    }

    override fun onImageChosen(path: String) {
        // The chosen path is wrapped in a new cache entry with STATUS_NONE and sent as TYPE_IMAGE.
        presenter.sendImg(courseId, liveId, LiveCommentCache(TYPE_IMAGE, LiveCommentCache.STATUS_NONE, path), TYPE_IMAGE, null, null, false)
    }
}
