/*
 * Sends an entity as a WeChat webpage message: the url, title, desc and thumbnail fill a
 * WXMediaMessage, which is wrapped in a SendMessageToWX request routed by scene. It is a
 * function-typed object, so it can be passed wherever a ShareAction is expected, as
 * WeChatShare.shareWebpage does; invoke only delegates.
 */
package com.xc.mall.share

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.xc.mall.util.appendTimestamp

/**
 * The Boolean is whatever the action reports; for this action it is the sendReq result.
 */
typealias ShareAction = (ShareEntity, IWXAPI) -> Boolean

object ShareWebpageAction : ShareAction {

    private fun shareWebpage(entity: ShareEntity, iwxapi: IWXAPI): Boolean {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = entity.url
        val msg = WXMediaMessage(webpage)
        msg.title = entity.title
        msg.description = entity.desc
        msg.setThumbImage(entity.thumbnail)

        val req = SendMessageToWX.Req()
        // The transaction id is built by appendTimestamp from the "webpage" prefix; WeChat echoes
        // the transaction in its response.
        req.transaction = appendTimestamp("webpage")
        req.message = msg
        // scene 1 goes to a chat, anything else to the timeline
        if (entity.scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline
        }
        return iwxapi.sendReq(req)
    }

    override fun invoke(entity: ShareEntity, iwxapi: IWXAPI): Boolean {
        return shareWebpage(entity, iwxapi)
    }
}
