/*
 * Handles a tap on a child view inside a chat row by asking the owning chat fragment to show a
 * delete dialog for that row's comment.
 */
package com.xc.mall.live.chat

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.ui.live.adapter.ChatMessageItem

internal class ChatItemClickListener(val chatFragment: CourseLivingChatFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
        view: View?,
        position: Int
    ) {
        // The position is used directly as an index into the fragment's datas list, and the
        // adapter argument is not used.
        val chatMessageItem=chatFragment.datas[position]
        chatFragment.showDeleteDialogFor(chatMessageItem.comment)
    }

}
