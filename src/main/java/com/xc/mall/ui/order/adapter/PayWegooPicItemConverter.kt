/*
 * Binds one picture URL into a grid tile. An item equal to EmptyHeadTag's tag is the add-picture
 * placeholder, drawn with the default upload image stretched to fit. Real URLs load through
 * PhotoLoader with center cropping.
 */
package com.xc.mall.ui.order.adapter

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.ui.home.adapter.EmptyHeadTag
import com.xc.xclib.photo.PhotoLoader

internal class PayWegooPicItemConverter(private val adapter: PayWegooPicAdapter) : (BaseViewHolder, String) -> Any {

    override fun invoke(helper: BaseViewHolder, item: String): Any {
        val empty = EmptyHeadTag.getEmptyHeadTag() == item
        // The delete icon's setGone flag is true only for a real picture while the adapter is
        // editable. Both ivDel and ivPic get click listeners on every tile.
        helper.setGone(R.id.ivDel, !empty && adapter.editable)
                .addOnClickListener(R.id.ivDel)
                .addOnClickListener(R.id.ivPic)
        val ivPic = helper.getView<ImageView>(R.id.ivPic)
        // The placeholder branch returns the holder from setImageResource and the other branch
        // returns Unit, which is why the return type is Any.
        return if (empty) {
            // placeholder tile for adding a new picture
            ivPic.scaleType = ImageView.ScaleType.FIT_XY
            helper.setImageResource(R.id.ivPic, R.mipmap.ic_pay_wegoo_upload_default)
        } else {
            ivPic.scaleType = ImageView.ScaleType.CENTER_CROP
            // The 3 goes in the same fourth argument slot that loadRounded names radius.
            PhotoLoader.load(context, ivPic, item, 3)
            Unit
        }
    }

    private fun PhotoLoader.Companion.loadRounded(context: Context, iv: ImageView, url: String?, radius: Int) = load(context, iv, url, radius)

    private val context: Context
        get() = adapter.context
}
