/*
 * Shows the chat of a course live stream as a reversed list with the newest item at index 0. The
 * presenter loads history for the live read when the fragment was constructed, then pushes the
 * online count, new comments and removals. Each of these is mirrored into datas and followed by a
 * matching adapter notify. Helper listeners use the fragment to send messages and to open a
 * single, reused delete-confirmation dialog.
 */
package com.xc.mall.live.chat

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import user.session.UserSession
import app.ui.common.LogUtil
import com.gyf.immersionbar.components.SimpleImmersionOwner
import com.xc.mall.R
import com.xc.mall.bean.entity.CourseLive
import com.xc.mall.bean.entity.LivingComment
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.ui.base.XCFragment
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog
import com.xc.mall.ui.live.activity.CourseLivingActivity
import com.xc.mall.ui.live.adapter.CourseLivingChatAdapter
import com.xc.mall.ui.live.adapter.ChatMessageItem as CourseLivingEntity
import com.xc.mall.ui.live.presenter.CourseLivingChatPresenter
import com.xc.mall.live.contract.CourseLivingChatView
import kotlinx.android.synthetic.main.fragment_course_living_chat.*
import kotlinx.android.synthetic.main.layout_empty.view.*

class CourseLivingChatFragment : XCFragment<CourseLivingChatPresenter>(), CourseLivingChatView, SimpleImmersionOwner {
    companion object {
        fun newInstance(): CourseLivingChatFragment {
            return CourseLivingChatFragment()
        }
    }


    // Chat items, newest first. initView must run before any presenter callback touches this list,
    // or the lateinit access throws.
    internal lateinit var datas: MutableList<CourseLivingEntity>

    private lateinit var adapter: CourseLivingChatAdapter


    private lateinit var layoutManager: LinearLayoutManager
    private var confirmDialog: YesNoDialog? = null
    // Read once when the fragment is created. If no special good is set it stays null, and
    // fetchData then passes null ids to the presenter.
    internal var courseLive: CourseLive? = MediaManager.getSpecialGood()?.courseLive

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_living_chat
    }

    override fun initView() {
        //绑定数据
        datas =  ArrayList()
        adapter = CourseLivingChatAdapter(datas)
        // reverseLayout is true, so index 0 is drawn at the bottom and the newest message sits at
        // the bottom edge.
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        rcvContent.layoutManager = layoutManager
        adapter.bindToRecyclerView(rcvContent)
        adapter.setEnableLoadMore(false)

        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty, null)
        emptyView?.tvEmpty?.text = "暂无消息"
        emptyView?.ivEmpty?.setImageResource(R.mipmap.ic_empty_home_order)
        adapter.setEmptyView(emptyView)

        adapter.notifyDataSetChanged()
        adapter.setOnItemChildClickListener(ChatItemClickListener(this))
        setSendStyle()
    }

    private fun setSendStyle() {
        // The watcher and the click listener both keep the fragment itself.
        etContent.addTextChangedListener(SendButtonWatcher(this))
        btnSend.setOnClickListener(SendClickListener(this))
    }

    override fun createPresenter() {
        presenter = CourseLivingChatPresenter(this)
    }

    override fun fetchData() {
        presenter.loadLivingHistory(courseLive?.courseId, courseLive?.id)
    }


    // The dialog is created on first use and reused after that. While it is showing, a new request
    // is ignored and the dialog keeps the earlier comment's listener.
    internal fun showDeleteDialog(comment: LivingComment) {
        // Without a context, no dialog is built.
        context ?: return
        val confirmListener = CommentClickListener(this,comment)
        if(confirmDialog == null) {
            confirmDialog = YesNoDialog(context!!,null,"确认删除这条信息吗？",confirmAction =confirmListener )
            confirmDialog?.show()
        } else {
            if(confirmDialog?.isShowing() == false){
                confirmDialog?.setConfirmAction(confirmListener)
                confirmDialog?.show()
            }

        }
    }

    // The count reaches the activity only when the activity is a CourseLivingActivity; otherwise
    // it is only logged.
    override fun onLineCount(count: Int) {
        LogUtil.debug("live  count   $count")
        (activity as? CourseLivingActivity)?.setLivePeopleCount(count)
    }

    // Replaces every item with the history, wrapped in the same order, then jumps to index 0, the
    // newest end.
    override fun onHistoryList(t: List<LivingComment>) {
        datas.clear()

        datas.addAll(t.map { CourseLivingEntity(it) })
        adapter.notifyDataSetChanged()
        rcvContent.scrollToPosition(0)
    }

    override fun onCommentAdd(livingComment: LivingComment, isRemote: Boolean) {
        var isSelf2 = false
        if(isRemote) {
            // For example, sending "hi" adds a local item with id -1. When the server echoes "hi"
            // from the same uid with id 42, that item becomes 42 and nothing new is added.
            if(livingComment.uid == UserSession.instance.user?.uid) {
                // 自己发送且 id 仍为 -1 的消息只补上 id，不再重复添加
                val b = datas.lastOrNull{it.comment.content == livingComment.content && it.itemType == 1 && it.comment.id == -1L}
                // The match is the oldest self message with this content whose id is still -1;
                // it takes the server id and the insertion is skipped.
                isSelf2 = b?.let {item ->
                    item.comment.id == -1L && {
                        item.comment.id = livingComment.id
                        true
                    }.invoke()

                } ?: false
            }
        }
        if(!isSelf2) {
            // A new comment goes to index 0, the newest end.
            datas.add(0,CourseLivingEntity(livingComment))
            adapter.notifyItemInserted(0)
            // The list scrolls only when index 0 was the first visible item, so a reader who has
            // scrolled into older messages stays where they are.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                rcvContent.scrollToPosition(0)
            }
        }
    }

    override fun onRemove(commentId: Long, isRemote: Boolean) {
        // Only the last match is removed, which is the oldest one. With duplicate ids the others
        // stay, and an unknown id does nothing.
        datas.indexOfLast{ it.comment.id == commentId}.takeIf { it >= 0 }?.let {
            if (it < datas.size) {
                datas.removeAt(it)
                adapter.notifyItemRemoved(it)
            }
        }
    }

    override fun initImmersionBar() {}

    // The hosting activity styles the bars.
    override fun immersionBarEnabled() = false

    internal fun showDeleteDialogFor(comment: LivingComment) = showDeleteDialog(comment)

    // A local removal: it forwards to onRemove with isRemote false.
    internal fun onCommentRemove(commentId: Long) = onRemove(commentId, false)
}
