/*
 * Shows a share page for a live course, with a title, a QR code for the course's online-show link
 * and actions to share to a session or timeline target or to save the poster image. In
 * beforeInitView the selected good sets the title, share link and share info before any view is
 * bound. Share clicks set a scene on playerState and go through shareWx, which asks the presenter
 * for a bitmap. QrCodeCallback then stores that bitmap as the thumbnail and shares. Saving first
 * passes the storage permission flow in StoragePermissions, and then the presenter captures
 * clImage.
 */
package com.xc.mall.ui.live.activity

import android.graphics.Bitmap
import android.os.SystemClock
import app.ui.common.XCToast
import user.session.UserSession
import com.xc.mall.R
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.media.playback.MediaManager
import com.xc.mall.share.ShareType as LiveTabItem
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog
import com.xc.mall.ui.live.presenter.LivingTodoPresenter
import com.xc.mall.ui.live.view.LivingTodoView
import com.xc.mall.util.homeUrl
import com.xc.mall.util.onlineShowUrl
import kotlinx.android.synthetic.main.activity_living_todo.*
import permissions.dispatcher.PermissionRequest

class LivingTodoActivity : XCActivity<LivingTodoPresenter>(), LivingTodoView {
    private var mTitle: String? = null
    /**
     * Starts as homeUrl(), but beforeInitView always overwrites it with the online-show link,
     * using zero ids when no good is found; QrCodeRunnable encodes this value.
     */
    internal var shareUrl = homeUrl()
    /**
     * Created on the first rationale request and reused for later ones.
     */
    private var yesNoDialog: YesNoDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_living_todo
    }

    override fun beforeInitView() {
        super.beforeInitView()

        // The intent extra wins; a missing extra, or one that is not a NewGood, falls back to
        // MediaManager's current good, which may also be null.
        val selected = intent.getSerializableExtra("param_common_data") as? NewGood
                ?: MediaManager.getGood()

        mTitle = selected?.name
        // Missing ids become 0L, so a good without courseLive still yields a link, with course id
        // 0.
        val courseId = selected?.courseLive?.id ?: 0L
        shareUrl = onlineShowUrl(
                courseId,
                selected?.productId ?: 0L,
                selected?.id ?: 0L
        )

        selected?.let {
            val user = UserSession.user

            val shareInfo = ShareEntity(
                    it.name ?: "",
                    "${user?.name}邀请您学习${it.name}",
                    shareUrl,
                    it.picUrl
            )

            // Only reached when a good exists; a null name gives an empty share title.
            showApiError(shareInfo)
        }
    }

    override fun createPresenter() {
        presenter = LivingTodoPresenter(this)
    }

    override fun initView() {
        // Falls back to the literal 分享 when no good name is known.
        titleBar.setCenterTitle(mTitle ?: "分享")
        bindTitleBar(titleBar)

        llWxSession.setOnClickListener(ShareWxSessionClickListener(this))
        llTimeline.setOnClickListener(ShareTimelineClickListener(this))
        llSave.setOnClickListener(SaveImgClickListener(this))

        // Posted to the view's queue so it runs after layout, when ivCode.width is available as
        // the QR code size.
        ivCode.post(QrCodeRunnable(this))
    }

    /**
     * Maps a tapped share item to a scene: type 7 saves the image, and 1 or 2 shares. A null list
     * or a null playerState matches no branch, so nothing happens.
     */
    override fun sharePosClick(pos: Int) {
        playerState?.scene = itemList?.get(pos)?.type ?: 0
        playerState?.isEnabled = itemList?.get(pos)?.downloadLoc ?: false

        when (playerState?.scene) {
            7 -> saveImgWithPermissionCheck()
            1, 2 -> shareWx()
        }
    }

    override fun ensureItemList() {
        // Creates the items for types 1, 2 and 7, which are the values sharePosClick branches on.
        itemList = LiveTabItem.createList(1, 2, 7)
    }

    internal fun shareWx() {
        // The wait indicator stays up until QrCodeCallback hides it.
        showWait()
        presenter.loadAndAction(playerState, QrCodeCallback(this))
    }

    //region 权限请求处理

    fun neverAsked() {
        // Reached when storage access was denied and the system no longer offers a rationale.
        XCToast.show(this, R.string.storage_permission_deny)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwards the result to the storage check, which ignores any other request code.
        onRequestPermissionsResultCheck(requestCode, grantResults)
    }

    fun onStorageDenied() {
        XCToast.show(this, R.string.storage_permission_deny)
    }

    fun showRationaleForStorage(request: PermissionRequest) {
        // An existing dialog is shown again only if it is hidden; otherwise the dialog is built
        // once.
        yesNoDialog?.run {
            if (!isShowing) show()
        } ?: run {
            // The dialog's cancelAction is a RationaleCallback, which calls proceed on this
            // request.
            yesNoDialog = YesNoDialog(
                    this,
                    null,
                    getString(R.string.sotrage_permission_reason),
                    cancelAction = RationaleCallback(this, request)
            )
            yesNoDialog?.show()
        }
    }

    fun saveImg() {
        // The name ends with elapsedRealtime in milliseconds, so saves made at different
        // milliseconds get distinct names.
        presenter.saveImg(
                this, clImage,
                "直播${SystemClock.elapsedRealtime()}"
        )
    }
    //endregion

    //region LivingTodoView
    override fun onCreateQrCode(bitmap: Bitmap?) {
        // A null bitmap clears the QR image.
        ivCode.setImageBitmap(bitmap)
    }

    override fun onSaveResult(isSuccess: Boolean) {
        XCToast.show(this@LivingTodoActivity, if (isSuccess) "保存成功" else "保存失败")
    }
    //endregion

    companion object
}
