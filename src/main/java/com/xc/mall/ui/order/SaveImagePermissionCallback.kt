/*
 * Bridges a storage-permission request for saving an order card image back to OrderDetailActivity,
 * holding the activity only weakly. grant saves the image, proceed requests the permissions, and
 * cancel does nothing. Each call does nothing if the activity is gone.
 */
package com.xc.mall.ui.order

import android.view.View
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

/** 保存图片的权限请求回调 */
internal class SaveImagePermissionCallback(
        target: OrderDetailActivity,
        private val card: View
) : GrantableRequest {
    private val weakTarget: WeakReference<OrderDetailActivity> = WeakReference(target)

    override fun grant() {
        weakTarget.get()?.saveImg(card)
    }

    override fun proceed() {
        weakTarget.get()?.let {
            ActivityCompat.requestPermissions(it, OrderDetailStoragePermissionHelper.PERMISSIONS, OrderDetailStoragePermissionHelper.REQUEST_CODE)
        }
    }

    override fun cancel() {
    }
}
