/*
 * Shows an invitation poster and lets the user share it to WeChat or save it to storage. initData
 * asks the presenter for merchant data, and the presenter answers through showMerchantInfo, which
 * fills in the poster, avatar and name and then requests a QR code for the user's link; showQrCode
 * puts that code on screen. The title bar's right button opens the item picker built from
 * ensureItemList. selectItem then reads the chosen item into playerState and either builds a share
 * image, whose result comes back through showPayInfo, or saves the poster behind a storage
 * permission check.
 */
package com.xc.mall.ui.mine.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import user.session.UserSession
import app.ui.common.DensityUtil
import app.ui.common.XCToast
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.card.MaterialCardView
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.bean.entity.MerchantVo
import com.xc.mall.share.ShareType as LiveTabItem
import com.xc.mall.share.ShareEntity
import com.xc.mall.share.ShareImage
import com.xc.mall.share.WeChatShare
import com.xc.mall.ui.base.BaseXCActivity
import com.xc.mall.ui.dialog.MessageDialog
import com.xc.mall.ui.mine.presenter.InviteFriendPresenter
import com.xc.mall.ui.mine.view.MerchantView
import com.xc.mall.util.dredgeUrl
import com.xc.mall.widget.TitleBar
import com.bumptech.glide.Glide as ImageLoader2
import com.xc.xclib.photo.PhotoLoader
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class InviteFriendActivity : BaseXCActivity<InviteFriendPresenter>(), MerchantView {
    override fun getLayoutId(): Int = R.layout.activity_invite_friend
    /**
     * A single rationale dialog is kept so that repeated rationale callbacks re-show it and do not
     * stack new dialogs.
     */
    private var yesNoDialog: MessageDialog? = null

    companion object {
        fun start(context: Context?) {
            context?.let {
                it.startActivity(Intent(it, InviteFriendActivity::class.java))
            }
        }
    }

    override fun initView() {
        setPresenter(InviteFriendPresenter(this))
    }

    override fun initData() {
        bindTitleBar(findViewById<TitleBar>(ViewIds.titleBar))
        presenter.loadMerchant()
        findViewById<LinearLayout>(ViewIds.llWxSession).setOnClickListener(
            InviteFriendFirstCardClickListener(this)
        )
        findViewById<LinearLayout>(ViewIds.llTimeline).setOnClickListener(
            InviteFriendSecondCardClickListener(this)
        )
        findViewById<LinearLayout>(ViewIds.llSave).setOnClickListener(
            InviteFriendClickListener(
                this
            )
        )
        // selectItem reads through playerState with safe calls, so until this runs a picked item
        // leaves scene null and matches no branch.
        initShareTypeLinkList()
    }

    override fun selectItem(position: Int) {
        // The scene falls back to 0 when the list or the item is null, and 0 matches no branch
        // below.
        playerState?.scene = itemList?.let {
            it.get(position)?.type ?: 0
        } ?: 0
        playerState?.isEnabled = itemList?.get(position)?.downloadLoc ?: false
        // 1 and 2 share the poster card, 7 saves it to storage
        when (playerState?.scene) {
            1,
            2 -> {
                val view = findViewById<MaterialCardView>(ViewIds.mCard)
                // The non-null assertion holds because scene was assigned just above, and this
                // branch is only reached when it is 1 or 2.
                presenter.createShareImage(view, playerState?.scene!!)
            }
            // This is the PermissionsDispatcher wrapper for saveImg: it runs saveImg at once if
            // storage access is held, otherwise it shows the rationale or requests the permission.
            7 -> saveImgWithPermissionCheck()
            else -> {
            }
        }
    }

    override fun ensureItemList() {
        itemList = LiveTabItem.createList(
            1,
            2,
            7
        )
    }

    fun initShareTypeLinkList() {
        playerState = ShareEntity()
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun saveImg() {
        kotlin.run {
            val view = findViewById<MaterialCardView>(ViewIds.mCard)
            // Adding elapsedRealtime to the fixed title gives each save its own name.
            presenter.createPoster(this@InviteFriendActivity, view, "我的海报" + SystemClock.elapsedRealtime())
        }
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStorageDenied() {
        XCToast.show(this, R.string.storage_permission_deny)
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun neverAsked() {
        XCToast.show(this, R.string.storage_permission_deny)
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForStorage(request: PermissionRequest) {
        // A dialog that already exists is shown again only if it is hidden. A new dialog is
        // created once, and its confirm action receives the pending PermissionRequest.
        if (yesNoDialog != null) {
            if (yesNoDialog?.isShowing == false) yesNoDialog?.show()
        } else yesNoDialog = MessageDialog(this, null, getString(R.string.sotrage_permission_reason),
            confirmAction = PermissionClickListener(this, request)
        ).apply { show() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The result is passed to the generated dispatcher, which calls saveImg or one of the
        // denied handlers. Without this call, a grant would never reach saveImg.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 权限回调
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun showPayInfo(entity: ShareImage) {
        // Called before wxApi is handed to WeChatShare.
        registerWxApp()
        WeChatShare.shareImage(entity, wxApi)
    }

    override fun showMerchantInfo(merchantVo: MerchantVo) {
        val builder = ImageLoader2.with(this)
            .load(merchantVo.posterImg)
        // The poster corners are rounded by 4 dp, converted to pixels for this screen.
        builder.transform(MultiTransformation(RoundedCorners(DensityUtil.dipToPx(4, this))))
        builder.into(findViewById<ImageView>(ViewIds.ivPoster))
        val user = UserSession.user
        // With no logged-in user, the avatar, the name and the QR code are all skipped.
        user?.let {
            val ivAvatar = findViewById<ImageView>(ViewIds.ivAvatar)
            PhotoLoader.load(this, ivAvatar, it.avatar, isCircle = true)
            val tvName = findViewById<TextView>(ViewIds.tvName)
            // A null or blank nickname falls back to the username.
            tvName.text = if (it.nickname.isNullOrBlank()) it.username else it.nickname
            val url = dredgeUrl(it.uid)
            val ivQrCode = findViewById<ImageView>(ViewIds.ivQrCode)
            // The QR code is requested at the image view's current pixel width. The result arrives
            // through showQrCode.
            presenter.loadQrCode(url, ivQrCode.width)
        }
    }

    override fun showQrCode(bitmap: Bitmap?) {
        // A null bitmap means QR generation failed, so the user sees a retry toast.
        if (bitmap != null) {
            val ivQrCode = findViewById<ImageView>(ViewIds.ivQrCode)
            ivQrCode.setImageBitmap(bitmap)
        } else XCToast.show(this, "获取验证码失败，请重新获取")
    }

    override fun setLoading(isLoad: Boolean) {
        // The presenter reports the save outcome here: true shows a success toast and false shows
        // a retry message.
        XCToast.show(this, if (isLoad) "保存成功" else "保存图片失败，请重试")
    }

    override fun titleRightClick(view: View) {
        showItemPicker()
    }
}
