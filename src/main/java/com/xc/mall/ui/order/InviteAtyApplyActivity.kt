/*
 * Shows an invite card for an order, with a title, QR code, user avatar and name, and share
 * options. The launch Intent from start supplies the title, order number, product id and an
 * optional image URL. initView builds the link from the order number and product id, posts QR
 * creation to the QR view, and builds the share entity. When no image URL was passed, the
 * presenter fetches the order detail, and onOrderVo fills the URL and rebuilds the share entity.
 * Choosing share scene 7 or long-pressing the card saves the card image through a storage
 * permission check; permission results and rationale requests come back through this activity.
 */
package com.xc.mall.ui.order

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.common.XCToast
import user.session.UserSession
import com.xc.mall.R
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.share.ShareType as LiveTabItem
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog
import com.xc.mall.ui.order.presenter.InviteAtyApplyPresenter
import com.xc.mall.ui.order.view.InviteAtyApplyView
import com.xc.mall.util.chooseActivityUrl
import com.xc.mall.widget.TitleBar
import com.xc.xclib.photo.PhotoLoader
import permissions.dispatcher.PermissionRequest

class InviteAtyApplyActivity : XCActivity<InviteAtyApplyPresenter>(), InviteAtyApplyView {
    /**
     * Created on the first rationale request and reused for later ones.
     */
    private var yesNoDialog: YesNoDialog? = null
    private var orderSn: String = ""
    private var name: String = ""
    private var imgUrl = ""
    /**
     * Empty until initView computes it, so setShareEntity and getLink must run after that.
     */
    internal var link = ""

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id)

    /**
     * Exposes the share type's type as the scene value that sharePosClick compares against.
     */
    private val LiveTabItem.scene get() = type

    private val LiveTabItem.enabled get() = downloadLoc

    /**
     * Lets this class write enabled on a ShareEntity by setting its isEnabled.
     */
    private var ShareEntity.enabled: Boolean
        get() = isEnabled
        set(value) {
            isEnabled = value
        }

    override fun createPresenter() {
        presenter = InviteAtyApplyPresenter(this)
    }

    override fun initView() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        bindTitleBar(titleBar)

        // Throws if the extra is missing; start always puts a non-null title and order number.
        name = intent.getStringExtra("param_title")!!
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        tvTitle.text = name

        orderSn = intent.getStringExtra("param_common_data")!!
        // start accepts a null image URL, so a missing extra falls back to an empty string.
        imgUrl = intent.getStringExtra(imgUrlKey)?: ""
        // 未传入图片地址时，从订单信息中获取
        if (imgUrl.isBlank()) {
            presenter.getOrderDetail(orderSn)
        }

        // Defaults to 0 when the extra is absent.
        val id = intent.getLongExtra("param_product_id", 0)
        link = chooseActivityUrl(orderSn, id)
        findViewById<ImageView>(R.id.ivQrCode)?.post(InviteQrRunnable(this))
        // Runs before any order detail arrives, so with no passed URL the first entity carries an
        // empty image URL.
        setShareEntity()

        val userSession = UserSession.instance
        val user = userSession.user
        // Avatar and name are only filled in when the session has a user.
        if (user != null) {
            val ivAvatar = findViewById<ImageView>(R.id.ivAvatar)
            PhotoLoader.load(this, ivAvatar, user.avatar, isCircle = true)

            val tvName = findViewById<TextView>(R.id.tvName)
            tvName.text = user.name
        }

        val mcard = findViewById<ConstraintLayout>(R.id.clRoot)
        mcard?.setOnLongClickListener(SaveImgLongClickListener(this))
    }

    override fun sharePosClick(pos: Int) {
        // Copies the tapped item's scene and enabled flag; a null list or item gives 0 and false.
        playerState?.scene = itemList?.get(pos)?.scene ?: 0
        playerState?.enabled = itemList?.get(pos)?.enabled ?: false
        // 保存图片前需要检查存储权限
        if (playerState?.scene == 7) {
            val mcard = findViewById<ConstraintLayout>(R.id.clRoot)
            SaveImgPermissions.saveImgWithPermissionCheck(this, mcard)
        } else {
            super.sharePosClick(pos)
        }
    }

    override fun ensureItemList() {
        itemList = LiveTabItem.createList(1, 2, 7)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so a granted storage permission can resume the pending save.
        SaveImgPermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_aty_apply
    }

    protected fun getLink(): String {
        return link
    }

    fun neverAsked() {
        XCToast.show(this, R.string.storage_permission_deny)
    }

    fun onStorageDenied() {
        XCToast.show(this, R.string.storage_permission_deny)
    }

    protected open fun setShareEntity() {
        val stringBuilder = StringBuilder()
        val user = UserSession.instance.user
        // Uses "同学" when no user is logged in.
        stringBuilder.append(user?.name ?: "同学")
        stringBuilder.append("邀请您一起上课")
        // Title, the user-based description, the link and the current image URL go into one
        // entity.
        showApiError(ShareEntity(name, stringBuilder.toString(), link, imgUrl))
    }

    fun saveImg(mcard: View) {
        // The saved file is named after the order, e.g. order SN123 gives "邀请码_SN123".
        presenter.saveImg(this, mcard, "邀请码_$orderSn")
    }

    override fun onCreateQrCode(bitmap: Bitmap?) {
        findViewById<ImageView>(R.id.ivQrCode)?.setImageBitmap(bitmap)
    }

    override fun onSaveResult(t: Boolean) {
        XCToast.show(this, if (t) "保存成功" else "保存失败")
    }

    override fun onOrderVo(orderVo: OrderVo) {
        // Replaces the empty URL with the product picture and rebuilds the share entity with it.
        imgUrl = orderVo.productPic
        setShareEntity()
    }

    fun showRationaleForStorage(request: PermissionRequest) {
        // Reuses the existing dialog and only calls show when it is not already showing, so
        // repeated requests don't stack dialogs.
        if (yesNoDialog != null) {
            if (!yesNoDialog!!.isShowing)
                yesNoDialog?.show()
        } else {
            yesNoDialog = YesNoDialog(this, null, getString(R.string.sotrage_permission_reason),
                    confirmAction = PermissionClickListener(this, request))
            yesNoDialog?.show()
        }
    }

    companion object {
        /**
         * Read through getImgUrlKey by start and directly by initView, so both use the same key.
         */
        private var imgUrlKey = "param_img_url"

        fun start(context: Context?, title: String, orderSn: String, productId: Long, imgUrl: String?) {
            // A null context starts nothing.
            if (context != null) {
                val intent = Intent(context, InviteAtyApplyActivity::class.java)
                intent.putExtra("param_title", title)
                intent.putExtra("param_common_data", orderSn)
                intent.putExtra("param_product_id", productId)
                intent.putExtra(getImgUrlKey(), imgUrl)
                context.startActivity(intent)
            }
        }

        fun getImgUrlKey(): String {
            return imgUrlKey
        }
    }
}
