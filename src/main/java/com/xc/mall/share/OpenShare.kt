/*
 * Turns share entities into WeChat SDK requests, sends them through the given IWXAPI, and passes a
 * link's url to PriceFormatter.copyText. Both WeChat functions pick the scene the same way: entity
 * type 1 goes to a friend session, and every other value goes to the timeline. The integer
 * constants label share targets, and WX_SESSION equals the type value that selects a session.
 */
package com.xc.mall.share

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.xc.mall.utils.PriceFormatter
import com.xc.mall.utils.TransactionIdFactory
import lib.core.common.util.XCConfig
import lib.core.common.util.shareWhenReady

const val WX_SESSION = 1
const val WX_TIMELINE = 2

const val WEIBO = 3
const val QQ = 4
const val QQ_ZONE = 5

const val COPY_LINK = 0

const val GENERATE_POST = 6
const val SAVE_IMG = 7

fun shareToWxLink(entity: ShareLinkEntity?, iwxapi: IWXAPI?) {
    entity.shareWhenReady(iwxapi) { entity, iwxapi ->
        val webPageObject = WXWebpageObject()
        webPageObject.webpageUrl = entity.url
        val wxMediaMessage = WXMediaMessage(webPageObject)
        wxMediaMessage.title = entity.title
        wxMediaMessage.description = entity.desc
        wxMediaMessage.setThumbImage(entity.bmp)
        val req = SendMessageToWX.Req()
        // Link and image shares use different transaction prefixes, so each kind of request gets
        // its own tag.
        req.transaction = TransactionIdFactory.create("webpage")
        req.message = wxMediaMessage
        // Example: a ShareLinkEntity built with its default type 0 is posted to the timeline.
        if (entity.type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline
        }

        iwxapi.sendReq(req)
    }
}

fun copyShareEntity(context: Context?, entity: ShareLinkEntity?) {
    PriceFormatter.copyText(context, entity?.url)
}

fun shareToWxImg(entity: ShareImgEntity?, iwxapi: IWXAPI?) {
    // If the entity, the api or the bitmap is missing, the call ends and nothing is sent.
    if (entity == null || iwxapi == null || entity.bitmap == null) return
    val imgObj = WXImageObject(entity.bitmap)

    val msg = WXMediaMessage()
    msg.mediaObject = imgObj

    // The full bitmap goes into the image object, and only a 60x60 scaled copy is encoded as the
    // thumbnail.
    val thumbBmp = Bitmap.createScaledBitmap(entity.bitmap, 60, 60, false)

    msg.thumbData = XCConfig.bitmapToBytes(thumbBmp, true)

    val req = SendMessageToWX.Req()
    req.transaction = TransactionIdFactory.create("img")
    req.message = msg
    if (entity.type == 1) {//如果是发给好友
        req.scene = SendMessageToWX.Req.WXSceneSession
    } else {
        req.scene = SendMessageToWX.Req.WXSceneTimeline
    }
    iwxapi.sendReq(req)
}
