/*
 * Copy puts the entity's url on the clipboard and reports the outcome with toasts.
 * ShareWebpageAction sends the webpage share through runShareAction, an alias of combine.
 * ShareImage builds a WeChat image request directly, with a square thumbnail of THUMB_SIZE pixels.
 * The share methods return nothing to callers.
 */
package com.xc.mall.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.xc.mall.util.appendTimestamp
import app.ui.common.FileUtil
import app.ui.common.XCToast
import app.ui.common.combine as runShareAction

object WeChatShare {
private const val THUMB_SIZE = 60

fun copy(context: Context?, entity: ShareEntity?) {
    // The block shows the success toast itself; the failure toast depends only on what
    // runShareAction returns.
    val success = runShareAction(context, entity) { _, _ ->
        val clip = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val mClipData = ClipData.newPlainText(null, entity?.url)
        clip.setPrimaryClip(mClipData)
        XCToast.show(context, "复制成功")
    }
    // Only a null result counts as failure; a non-null result adds no further toast.
    if (success == null) {
        XCToast.show(context, "复制失败")
    }
}

fun shareWebpage(entity: ShareEntity?, iwxapi: IWXAPI?) {
    runShareAction(entity, iwxapi, ShareWebpageAction)
}

fun shareImage(image: ShareImage?, iwxapi: IWXAPI?) {
    // Returns silently, without building a request, when the image, the api or the bitmap is null.
    if(image==null)return
    if(iwxapi==null)return
    if(image.bitmap==null)return

    val imgObj = WXImageObject(image.bitmap)
    val msg = WXMediaMessage()
    msg.mediaObject = imgObj


    // Scales the full bitmap to THUMB_SIZE by THUMB_SIZE without filtering and ignores aspect
    // ratio, so 1080x1920 becomes 60x60.
    val thumbBmp = Bitmap.createScaledBitmap(image.bitmap, THUMB_SIZE, THUMB_SIZE, false)

    //设置缩略图


    msg.thumbData = FileUtil.bitmapToPngBytes(thumbBmp, true)

    val req = SendMessageToWX.Req()
    // The "img" prefix goes through appendTimestamp, the same way the webpage action builds its
    // transaction.
    req.transaction = appendTimestamp("img")
    req.message = msg
    // scene 1 goes to a chat, anything else to the timeline
    if (image.scene == 1) {
        req.scene = SendMessageToWX.Req.WXSceneSession
    } else {
        req.scene = SendMessageToWX.Req.WXSceneTimeline
    }
    // The sendReq result is dropped, so the caller cannot tell whether the request was sent.
    iwxapi.sendReq(req)
}
}
