/*
 * Poster dialog with an image, a name line and a QR code; the user's avatar is loaded once, at
 * construction. The secondary constructors adapt MessageDialog.ClickCallback and ValueCallback2 to
 * the onSave lambda. Every show overload ends in the four-argument showPoster, and setQrCode fills
 * the QR code separately.
 */
package com.xc.mall.ui.dialog

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.util.ValueCallback2
import com.xc.xclib.photo.PhotoLoader
import user.session.UserSession

/**
 * 商品海报：海报图、名称与分享二维码。长按海报把海报视图交给保存回调。
 */
class ProductPosterDialog(private val context: Context, private val onSave: (View) -> Unit) {

    /**
     * The long-pressed poster view goes to onYesClick.
     */
    constructor(context: Context, callback: MessageDialog.ClickCallback) : this(context, { callback.onYesClick(it) })

    constructor(context: Context, callback: ValueCallback2<View>) : this(context, { callback.accept(it) })

    private val dialog = CommonDialog(R.layout.dialog_product_poster, widthRatio = 1.0f).createDialog(context)
    private val ivQrCode: ImageView = dialog.findViewById(R.id.ivQrCode)!!

    init {
        val card = dialog.findViewById<View>(R.id.mCard)!!
        card.setOnLongClickListener {
            onSave(card)
            true
        }
        dialog.findViewById<View>(R.id.ivCancel)!!.setOnClickListener { dialog.dismiss() }
        // The avatar is read from UserSession when the dialog is made, so later shows keep that
        // picture.
        PhotoLoader.load(context, dialog.findViewById(R.id.ivAvatar)!!, UserSession.user?.avatar)
    }

    fun show(good: NewGood?) = showPoster(good)

    /**
     * This resolves to showPoster with only the image, so the name line is left empty.
     */
    fun show(posterImg: String?) = showPoster(posterImg)

    fun showPoster(good: NewGood?) = showPoster(good?.posterImg, good?.name)

    /**
     * A live course shows its start time under the name.
     */
    fun showPoster(posterImg: String?, name: String? = null, courseType: Int? = null, courseLiveStartTime: String? = null) {
        PhotoLoader.load(context, dialog.findViewById(R.id.ivPoster)!!, posterImg)
        // Example: name "A", a non-null courseType and start "10:00" give "A\n10:00". A null
        // courseType or a blank time leaves just "A", and with no name either the line is empty.
        dialog.findViewById<TextView>(R.id.tvName)!!.text =
            listOfNotNull(name, courseLiveStartTime?.takeIf { courseType != null && it.isNotBlank() }).joinToString("\n")
        dialog.show()
    }

    fun setQrCode(bitmap: Bitmap?) {
        ivQrCode.setImageBitmap(bitmap)
    }

    fun isShowing() = dialog.isShowing

    fun isShow() = dialog.isShowing

    fun dismiss() = dialog.dismiss()

    fun dismissPoster() = dialog.dismiss()
}
