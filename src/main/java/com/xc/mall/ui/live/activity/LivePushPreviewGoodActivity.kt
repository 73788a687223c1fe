/*
 * Shows the preview of a live good that has not started yet. The good id is read from the
 * launching intent, the presenter loads the good, and onGetGood fills in the title, live type or
 * orientation, cover, brief and start date and time; the host's name and avatar come from the user
 * session. The loaded good also builds the share entity, so sharing, the poster and the edit
 * dialog rely on that callback having run first. The poster and edit dialogs are each created once
 * and then reused. Saving the poster goes through the storage-permission request that
 * PermissionsDispatcher generates, and onResume reloads the good when fresh is set.
 */
package com.xc.mall.ui.live.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.xc.mall.R
import com.xc.mall.ViewIds
import com.xc.mall.bean.custome.LiveOrientation
import com.xc.mall.bean.entity.NewGood
import com.xc.mall.util.CommonParams
import com.xc.mall.util.onlineShowUrl
import com.xc.mall.share.ShareEntity as ShareLinkEntity
import com.xc.mall.share.ShareType
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.ProductPosterDialog
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog
import com.xc.mall.ui.live.presenter.LivePushPreviewGoodPresenter
import com.xc.mall.ui.live.view.LivePushPreviewGoodView
import com.xc.mall.widget.TitleBar
import com.xc.xclib.photo.PhotoLoader as ImageLoader
import user.session.UserSession
import app.ui.common.TimeUtil as DateUtil
import app.ui.common.DensityUtil as DimensionUtil
import app.ui.common.CommonDialog as LayoutDialogBuilder
import app.ui.common.XCToast as ToastUtils
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * des:直播商品：未开始预览
 */
@RuntimePermissions
class LivePushPreviewGoodActivity : XCActivity<LivePushPreviewGoodPresenter>(),
    LivePushPreviewGoodView {

    companion object {
        //开启页面
        fun start(context: Context?, gid: Long) {
            // A null context starts nothing; the id goes in under the same key that beforeInitView
            // reads back.
            context?.startActivity(
                Intent(context, LivePushPreviewGoodActivity::class.java)
                    .putExtra("param_common_data", gid)
            )
        }
    }

    /**
     * Holds 0 until beforeInitView runs, and keeps 0 if the intent carries no extra, because the
     * current value is the default.
     */
    private var gid = 0L

    /**
     * Stays null until onGetGood; titleRightClick checks it, while setShareEntity force-unwraps
     * it.
     */
    internal var good: NewGood? = null

    //是否刷新
    internal var fresh = false

    override fun getLayoutId(): Int = R.layout.activity_live_push_preview_good

    override fun createPresenter() {
        mPresenter = LivePushPreviewGoodPresenter(this)
    }

    /**
     * The presenter reports the good as taken off sale, so the preview closes.
     */
    override fun onOffSale() {
        finish()
    }

    override fun beforeInitView() {
        super.beforeInitView()
        gid = intent.getLongExtra("param_common_data", gid)
    }

    override fun initView() {
        initTitle(findViewById<TitleBar>(ViewIds.titleBar))
        findViewById<TextView>(ViewIds.tvName).text = UserSession.user?.name
        //头像
        findViewById<ImageView>(ViewIds.ivAvatar).let {
            ImageLoader.load(this@LivePushPreviewGoodActivity, it, UserSession.user?.avatar,
                true, R.drawable.default_avatar)
        }
        //获取商品信息
        mPresenter.getGood(gid)
        //分享
        findViewById<Button>(R.id.btnShare).setOnClickListener(ShareClickListener(this))
        //开始直播
        findViewById<Button>(R.id.btnStart).setOnClickListener(StartClickListener(this))
    }

    /**
     * The share items are built only on the first call, while the list is null or empty, which
     * avoids duplicates on later calls; the type-6 entry is handled by selectItem.
     */
    override fun ensureItemList() {
        //初始化分享数据
        if (itemList.isNullOrEmpty()) {
            setItemList(
                ShareType.createList(1, 2, 0, 6)
            )
        }
    }

    override fun selectItem(postion: Int) {
        // The let runs even when the item or its type is null, so a missing position falls to the
        // else branch and the base picker handles it.
        itemList?.get(postion)?.type.let {
            when (it) {
                6 -> {
                    //如果是生成二维码
                    showPosterDialog()
                }
                else -> super.selectItem(postion)
            }
        }
    }

    /**
     * The title-bar action does nothing until the good has loaded.
     */
    override fun titleRightClick(view: View) {
        if (good != null) {
            showEditDialog()
        }
    }

    /**
     * 分享
     */
    protected fun setShareEntity() {
        //设置分享信息
        shareEntity =
            ShareLinkEntity(
                good?.name ?: "",
                "${UserSession.user?.name}邀请您学习${good?.name}",
                onlineShowUrl(
                    good?.courseLive?.id ?: 0,
                    good?.productId ?: 0,
                    good?.id ?: 0
                ),
                good!!.picUrl
            )
    }

    /**
     * 获取商品信息成功
     */
    override fun onGetGood(good: NewGood) {
        //保存商品信息
        this.good = good
        //设置分享
        setShareEntity()
        //简介
        findViewById<TextView>(ViewIds.tvContent).text = good.brief

        // The defaults describe a video live; orientation stays null, and the label stays blank,
        // when no LiveOrientation entry matches.
        var orientation: String? = null
        var orientationImg = R.mipmap.ic_live_good_preview_orientation
        var titleLeftImg = R.mipmap.ic_live_preview_live
        // A liveType of 2 switches both icons and the label to audio; any other value is treated
        // as video.
        if (good.courseLive?.liveType == 2) {
            //语音直播
            orientation = "语音直播"
            orientationImg = R.mipmap.ic_live_good_preview_audio
            titleLeftImg = R.mipmap.ic_live_preview_audio
        } else {
            //视频
            run loop@{
                // return@loop leaves run at the first match, so when entries repeat the first one
                // wins.
                LiveOrientation.list.forEach {
                    if (it.orientation == good.courseLive?.proportionType) {
                        orientation = it.str
                        return@loop
                    }
                }
            }
        }
        //标题
        findViewById<TextView>(ViewIds.tvTitle).run {
            // The icon goes at the start edge, which follows right-to-left layouts.
            setCompoundDrawablesRelativeWithIntrinsicBounds(titleLeftImg, 0, 0, 0)
            text = good.name
        }
        //直播方向 / 语音直播
        findViewById<TextView>(R.id.tvOrientation).run {
            text = orientation
            setCompoundDrawablesRelativeWithIntrinsicBounds(orientationImg, 0, 0, 0)
        }
        //图片
        ImageLoader.load(this@LivePushPreviewGoodActivity, findViewById(ViewIds.ivCover),
            good.picUrl, 0, false)
        //日期
        findViewById<TextView>(R.id.tvStartDate).text =
            DateUtil.convertTime(good.courseLive?.startTime, patternDest = "MM/dd")
        //时间
        findViewById<TextView>(R.id.tvStartTime).text =
            DateUtil.convertTime(good.courseLive?.startTime, patternDest = "HH:mm")
    }

    //海报dialog
    private var posterDialog: ProductPosterDialog? = null

    /**
     * 显示分享信息dialog
     */
    private fun showPosterDialog() {
        // An existing dialog is reused and only shown if it is hidden; the elvis branch creates it
        // once and stores it. A QR code is requested on every call, even when the dialog is
        // already open.
        posterDialog?.let {
            if (!it.isShow()) {
                it.show(good)
            }
        } ?: fun() {
            ProductPosterDialog(this, PosterListener(this)).apply {
                posterDialog = this
            }.show(good)
        }.invoke()
        //生成二维码
        mPresenter.createQrCode(
            shareEntity?.url ?: CommonParams.defaultUrl(),
            DimensionUtil.dipToPx(72, this)
        )
    }

    /**
     * 保存图片
     */
    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * The file name joins the good id and the elapsed realtime, so repeated saves differ: id 15 at
     * 123456 ms gives "15123456".
     */
    fun saveImg(mcard: View) {
        mPresenter.saveImg(this, mcard, "${good?.id}${SystemClock.elapsedRealtime()}")
    }

    //保存结果
    override fun onSaveResult(result: Boolean) {
        // The poster dialog is dismissed whether or not the save succeeded.
        ToastUtils.show(
            this,
            if (result) "已保存至手机" else "保存失败"
        )
        posterDialog?.dismiss()
    }

    //生成二维码
    override fun onCreateQrCode(bitmap: Bitmap?) {
        // A null bitmap is passed through; if no poster dialog exists yet, the result is dropped.
        posterDialog?.setQrCode(bitmap)
    }

    /**
     * 显示编辑dialog
     */
    private fun showEditDialog() {
        // Same create-once pattern as the poster dialog; the edit, off-sale and cancel views each
        // get a listener that holds this activity.
        editDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        } ?: fun() {
            //生成dialog
            LayoutDialogBuilder(R.layout.dialog_edit_live_good, widthRatio = 1f, gravityBottom = true)
                .createDialog(this).apply {
                    //编辑
                    findViewById<View>(R.id.tvEdit)?.setOnClickListener(EditClickListener(this@LivePushPreviewGoodActivity))
                    //下架
                    findViewById<View>(R.id.tvOff)?.setOnClickListener(OffSaleClickListener(this@LivePushPreviewGoodActivity))
                    //取消
                    findViewById<View>(R.id.tvCancel)?.setOnClickListener(CancelClickListener(this@LivePushPreviewGoodActivity))
                }.apply {
                    editDialog = this
                }.show()
        }.invoke()

    }


    /**
     * Null until showEditDialog first runs.
     */
    internal var editDialog: Dialog? = null

    //================================================权限申请================================================
    //存储
    private var yesNoDialog: YesNoDialog? = null

    //=================存储权限=================
    @OnShowRationale(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * The rationale dialog is built once and reused; each call gives the listener the pending
     * PermissionRequest.
     */
    fun showRationaleForStorage(request: PermissionRequest) {
        yesNoDialog?.let {
            if (!it.isShow()) {
                it.show()
            }
        } ?: fun() {
            YesNoDialog(
                this@LivePushPreviewGoodActivity,
                null,
                getString(R.string.sotrage_permission_reason),
                listener = StoragePermissionListener(this@LivePushPreviewGoodActivity, request)
            ).apply {
                yesNoDialog = this
            }.show()
        }.invoke()
    }


    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun neverAsked() {
        // Never-ask-again and plain denial show the same toast.
        ToastUtils.show(this@LivePushPreviewGoodActivity, R.string.storage_permission_deny)
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun onStorageDenied() {
        ToastUtils.show(this@LivePushPreviewGoodActivity, R.string.storage_permission_deny)
    }

    /**
     * The result is forwarded to the generated permission handler; without this, saveImg would not
     * run after the grant.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    //================================================权限申请================================================


    override fun onResume() {
        super.onResume()
        //如果需要刷新商品信息
        if (fresh) {
            mPresenter.getGood(gid)
            // Clearing the flag after the reload stops later resumes from fetching again.
            fresh = false
        }
    }

    /**
     * Only delegates to the base lookup, with the generic return type kept.
     */
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id)

    /**
     * Exposes the base share picker at internal visibility.
     */
    internal fun openShareItems() = showItemPicker()
}
