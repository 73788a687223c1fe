package com.xc.mall.ui.live.activity

import android.view.View
import com.xc.mall.bean.entity.CreateLiveVo
import com.xc.mall.util.ValueCallback2
import permissions.dispatcher.PermissionRequest

/** Opens the share choices for the live. */
internal class ShareClickListener(private val activity: LivePushPreviewGoodActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.openShareItems()
}

/** Goes on air: the push screen for this live. */
internal class StartClickListener(private val activity: LivePushPreviewGoodActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val live = activity.good?.courseLive ?: return
        LivingPushActivity.start(activity, live.id)
    }
}

/** Opens the live for editing; the preview reloads it on return. */
internal class EditClickListener(private val activity: LivePushPreviewGoodActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.editDialog?.dismiss()
        val good = activity.good ?: return
        val live = good.courseLive
        activity.fresh = true
        CreateLiveGoodActivity.start(activity, CreateLiveVo(live?.id, good.id, live?.liveType, good.name, good.brief,
            good.picUrl, app.ui.common.TimeUtil.parseTime(live?.startTime), app.ui.common.TimeUtil.parseTime(live?.endTime),
            live?.proportionType))
    }
}

/** Takes the live good off sale. */
internal class OffSaleClickListener(private val activity: LivePushPreviewGoodActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.editDialog?.dismiss()
        activity.good?.let { activity.getPresenter().offSale(it.id) }
    }
}

/** Closes the edit menu. */
internal class CancelClickListener(private val activity: LivePushPreviewGoodActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.editDialog?.dismiss()
    }
}

/** The poster's save button: saving needs the storage permission. */
internal class PosterListener(private val activity: LivePushPreviewGoodActivity) : ValueCallback2<View> {
    override fun accept(t: View) = activity.saveImgWithPermissionCheck(t)
}

/** The user read why storage is needed: it is asked for. */
internal class StoragePermissionListener(private val activity: LivePushPreviewGoodActivity, private val request: PermissionRequest) :
    ValueCallback2<View> {
    override fun accept(t: View) = request.proceed()
}

/** The poster waiting for the storage permission. */
private var pendingPoster: View? = null

fun LivePushPreviewGoodActivity.saveImgWithPermissionCheck(mcard: View) {
    pendingPoster = mcard
    LivePermissions.storage.check(this, { pendingPoster = null; saveImg(mcard) }, ::showRationaleForStorage)
}

fun LivePushPreviewGoodActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    val poster = pendingPoster
    pendingPoster = null
    LivePermissions.storage.onResult(this, requestCode, grantResults, { poster?.let { saveImg(it) } },
        ::onStorageDenied, ::neverAsked)
}
