/*
 * Pending storage permission request that holds its activity only through a WeakReference, so
 * proceed and grant do nothing once the activity has been collected. grant saves the image URL
 * given at construction.
 */
package com.xc.mall.ui.base

import androidx.core.app.ActivityCompat
import com.xc.mall.ui.base.presenter.BaseH5UrlPresenter
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class WeakPermissionRequest<P : BaseH5UrlPresenter>(target: BaseH5UrlActivity<P>, private val data: String) : GrantableRequest {

    private val target = WeakReference(target)

    override fun proceed() {
        target.get()?.run {
            // Uses the file-level permissions and requestCode from WebImage.kt, so the result is
            // matched in handlePermissionResult.
            ActivityCompat.requestPermissions(this, permissions,
                    requestCode)
        }

    }


    override fun cancel() {
    }

    override fun grant() {
        target.get()?.doSaveImg(data)
    }


}
