/*
 * Handles the confirm click of a push-message dialog: it parses the notification's custom JSON
 * content into a NotifyVo and routes the activity to its href URL, passing the notification title.
 */
package com.xc.mall.push

import android.app.Activity
import android.view.View
import app.ui.common.MoshiUtil
import com.squareup.moshi.Types
import com.xc.mall.bean.custome.NotifyVo
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.ValueCallback2

class NotifyClickListener(val activity: Activity, val callback: NotifyShowCallback) : ValueCallback2<View> {
    override fun accept(v: View) {

        val notifyVo: NotifyVo? = MoshiUtil.fromJson<NotifyVo>(callback.result.customContent, Types.newParameterizedType(NotifyVo::class.java))
        UrlRouter.routeUrl(activity, notifyVo?.hrefUrl, callback.result.title, false)
    }
}
