/*
 * Binds one feedback picture cell: the sentinel item shows the add-picture icon and hides delete,
 * while any other string is loaded as an image.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.xclib.photo.PhotoLoader

internal class FeedbackPicConverter(private val adapter: FeedbackPicAdapter)
    : (BaseViewHolder, String) -> Any {
    override fun invoke(helper: BaseViewHolder, item: String): Any {
        //如果是添加按钮
        val isAdd = EmptyHeadTag.getEmptyHeadTag() == item
        helper.setGone(R.id.ivDel, !isAdd)
                .addOnClickListener(R.id.ivDel)
        return if (isAdd) {
            helper.setImageResource(R.id.ivPic, R.mipmap.ic_fb_add_pic)
        } else {
            // The two branches return different types, hence the Any return type.
            PhotoLoader.load(adapter.context, helper.getView(R.id.ivPic), item, 3)
        }
    }
}
