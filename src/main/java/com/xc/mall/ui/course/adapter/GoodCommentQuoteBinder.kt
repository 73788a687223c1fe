/*
 * Binds a GoodComment row through bindItem: nickname, content and createdAt go into text views,
 * and the avatar goes into ivAvatar.
 */
package com.xc.mall.ui.course.adapter

import app.ui.common.combine as bindItem
import app.ui.common.setImageUrl
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.GoodComment

internal class GoodCommentQuoteBinder(private val adapter: GoodCommentQuoteAdapter): (BaseViewHolder, GoodComment) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: GoodComment) {
        // The lambda's helper and item parameters shadow the outer ones. Each setter returns the
        // holder, so the calls chain, and the adapter's context is handed to setImageUrl.
        bindItem(helper, item) { helper, item ->
            helper.setText(R.id.tvTitle, item.nickname)
                    .setText(R.id.tvContent, item.content)
                    .setText(R.id.tvTime, item.createdAt)
                    .setImageUrl(R.id.ivAvatar, item.avatar, adapter.context, true)
        }
    }
}
