/*
 * Lists the people the user has invited to try membership, under a header that holds two share
 * buttons, a poster button and a hint with the invite count. VipInvitePresenter loads pages into
 * onListComing, builds the QR bitmap it hands to onCreateQrCode, and saves the poster, reporting
 * back through onSaveResult. The poster dialog is built once and reused, and building it starts QR
 * creation. A long press on the poster saves it after the storage permission is checked through
 * the generated permissions dispatcher, which onRequestPermissionsResult must forward to.
 */
package com.xc.mall.ui.vip.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseViewHolder
import user.session.UserSession
import app.ui.common.DensityUtil as DimensionUtil
import app.ui.common.CommonDialog as LayoutDialogBuilder
import app.ui.common.XCToast as ToastUtils
import com.xc.mall.R
import com.xc.mall.bean.entity.ExperienceReferVipVo
import com.xc.mall.bean.entity.VipInvitePage
import com.xc.mall.share.ShareLinkEntity
import com.xc.mall.share.ShareEntity
import com.xc.mall.ui.base.RefreshLoadActivity
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog
import com.xc.mall.ui.vip.adapter.VipInviteAdapter
import com.xc.mall.ui.vip.presenter.VipInvitePresenter
import com.xc.mall.ui.vip.view.VipInviteView
import com.xc.mall.util.CommonParams
import com.xc.mall.util.DividerDecoration
import com.xc.mall.util.AppUtils as PriceFormatter
import com.xc.mall.util.ValueCallback2
import com.gyf.immersionbar.ImmersionBar
import kotlinx.android.synthetic.main.header_vip_invite.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class VipInviteActivity : RefreshLoadActivity<VipInvitePresenter, ExperienceReferVipVo, BaseViewHolder, VipInviteAdapter>(), VipInviteView {

    /**
     * Set only when the poster dialog is first built, so a QR result that arrives while it is
     * still null ends in the failure toast.
     */
    private var ivQrCode: ImageView?=null
    /**
     * Created lazily by showPosterDialog and kept afterwards, so the QR code is generated only
     * once per activity.
     */
    private var posterDialog:Dialog?=null

    companion object {
        fun start(context: Context?) {
            context?.let { it.startActivity(Intent(it, VipInviteActivity::class.java)) }
        }
    }

    override fun initAdapter() {
        setStatusDark()
        setShareEntity()
        adapter = VipInviteAdapter(dataList)
        // Inflated against recyclerView for layout params but not attached, since the adapter adds
        // it as a header.
        var header = LayoutInflater.from(this).inflate(R.layout.header_vip_invite, recyclerView, false)
        adapter?.addHeaderView(header)
        // Keeps the header visible when the list is empty, so the share buttons and hint stay
        // reachable.
        adapter?.setHeaderAndEmpty(true)
        header.findViewById<View>(R.id.tvShareFriend)!!.setOnClickListener {
            shareToWx()
        }
        header.findViewById<View>(R.id.tvShareCircle)!!.setOnClickListener {
            shareToWxFriends()
        }
        header.findViewById<View>(R.id.tvPoster)!!.setOnClickListener {
            showPosterDialog()
        }
        recyclerView.addItemDecoration(DividerDecoration(this, R.color.transparent, R.dimen.horizontal_24))
    }

    /**
     * The share goes out as the first entry (a WeChat chat) of the share panel would send it.
     */
    private fun shareToWx() {
        sharePosClick(0)
    }

    private fun shareToWxFriends() = sharePosClick(1)

    private fun setStatusDark() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    private fun showPosterDialog(){
        // An existing dialog is only reshown, so the QR bitmap and the listeners are not created a
        // second time.
        if (posterDialog!=null){
            if (!posterDialog!!.isShowing){
                posterDialog!!.show()
            }
            return
        }
        posterDialog=LayoutDialogBuilder(R.layout.dialog_vip_invite_product_poster,
            widthRatio = 0.8f)
            .createDialog(this)
        posterDialog!!.findViewById<TextView>(R.id.tvName)!!.text = "“${UserSession.instance.user?.name}”邀请您试用云橙会员"

        ivQrCode=posterDialog!!.findViewById(R.id.ivQrCode)
        // The QR side is 72dp in pixels. The bitmap returns through onCreateQrCode, which fills
        // ivQrCode, so the lookup above must happen first.
        presenter.createBitmap(CommonParams.inviteUrl(), DimensionUtil.dipToPx(72, this))

        posterDialog!!.findViewById<ConstraintLayout>(R.id.clPoster)!!.setOnLongClickListener {
            // Going through the dispatcher checks or requests the storage permission before
            // saveImg runs. Returning false leaves the long click unconsumed.
            VipInviteActivityPermissionsDispatcher.saveImgWithPermissionCheck(this, it)
            false
        }

        if (posterDialog!=null){
            posterDialog!!.show()
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun saveImg(mcard: View){
       // mcard is the long-pressed clPoster view, which the presenter saves as the image.
       presenter.saveImg(this,mcard)
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onStorageDenied() {
        ToastUtils.show(this, R.string.storage_permission_deny)
    }

    /**
     * 用户勾选了"不在询问"选项，提醒用户手动打开权限
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun neverAsked() {
        ToastUtils.show(this, R.string.storage_permission_deny)
    }

    /**
     * 显示提示获取权限
     */
    var yesNoDialog: YesNoDialog?=null

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showRationaleForStorage(request: PermissionRequest){
        // Reuses the rationale dialog in the same way as the poster dialog, so repeated rationale
        // requests don't stack dialogs.
        if (yesNoDialog!=null){
            if (!yesNoDialog!!.isShowing){
                yesNoDialog!!.show()
            }
            return
        }
        // Confirming proceeds with the permission request.
        yesNoDialog= YesNoDialog(this, null, getString(R.string.sotrage_permission_reason),
                confirmAction = object : ValueCallback2<View> {
            override fun accept(t: View?) = request.proceed()
        })
        yesNoDialog!!.show()
    }

    protected open fun setShareEntity() {
        // Builds the share payload from the title, description, url and image url of the
        // platform-invitation link entity.
        shareEntity = ShareLinkEntity.getEntity(ShareLinkEntity.TYPE_PLAT_INVITATION).run { ShareEntity(title, desc, url, bitmapUrl) }
    }

    override fun createPresenter() {
        presenter = VipInvitePresenter(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forward, the annotated permission handlers never run after the system
        // prompt.
        VipInviteActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onListComing(t: VipInvitePage) {
        // With a total of 0, the encouragement hint is shown. Otherwise, for example with a total
        // of 3, the text "3名" is highlighted in red.
        if (t.total==0){
            tvInviteHint.text = PriceFormatter.highlightKeyword("您还未邀请到小伙伴，请继续加油哦～", "加油", Color.parseColor("#E02020"))
        }else {
            tvInviteHint.text = PriceFormatter.highlightKeyword("已成功邀请${t.total}名小伙伴，体验云橙平台会员", "${t.total}名", Color.parseColor("#E02020"))
        }
        showData(t.list!!)
    }

    override fun onCreateQrCode(bitmap: Bitmap?) {
        // ivQrCode is null only until the poster dialog has been built. A null bitmap with a
        // present view just clears the image.
        if (ivQrCode!=null){
            ivQrCode!!.setImageBitmap(bitmap)
        }else{
            ToastUtils.show(this,"二维码生成失败")
        }
    }

    override fun onSaveResult(t: Boolean) {
        ToastUtils.show(this,if (t)"保存成功" else "保存失败")
        // Dismissed after success and failure alike, but the instance is kept so the next tap
        // reshows it.
        posterDialog?.dismiss()
    }


    override fun getCenterTitle(): CharSequence = "邀请好友体验会员"
    override fun getDataEmptyRes() = R.mipmap.ic_empty_no_good

    override fun commonEmpty(res: Int, msg: CharSequence) {
        // Intentionally empty: no empty state is shown on this page
    }
}
