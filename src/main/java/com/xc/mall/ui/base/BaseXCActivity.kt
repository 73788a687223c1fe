package com.xc.mall.ui.base

import android.view.View
import com.baidu.mobstat.W
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xc.mall.share.LiveTabItem
import com.xc.mall.share.ShareEntity
import com.xc.mall.share.WeChatShare
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.dialog.AdDialog
import com.xc.mall.ui.dialog.ShareDialog
import com.xc.mall.util.AppPrefs
import com.xc.mall.util.UrlRouter
import com.xc.mall.widget.TitleBar
import com.xc.xclib.base.BaseActivity
import d.e.a.l_2
import kotlin.jvm.internal.Ref

/**
 * Base activity holding the share target, its share item list and picker, and the saved global
 * dialog that is shown on resume.
 */
abstract class BaseXCActivity<P : XCPresenter> : BaseActivity<P>() {
    private var playerState: ShareEntity? = null
    private var wxApi: IWXAPI? = null
    private var itemList: MutableList<LiveTabItem>? = null
    private var itemPicker: ShareDialog? = null
    /**
     * Stays -1 until a subclass sets it, and showGlobalDialog needs a type above 0, so a global
     * dialog never shows before setTargetType.
     */
    private var targetType = -1
    private var statEnabled = true
    override fun onPreCreate() {
        val bar = l_2.c(this)
        bar.b(true)
        bar.q()
        bar.b(true, 0.6f)
        bar.p()
        bar.a(true, 0.6f)
        bar.c(false)
        bar.i()
    }

    protected fun showApiError(shareTarget: ShareEntity?) {
        // Stores the content that the picker and share() work on.
        playerState = shareTarget
    }

    protected fun setTargetType(targetType: Int) {
        this.targetType = targetType
    }

    /**
     * 按选中的分享项设置分享场景，然后加载并分享playerState中的内容
     */
    internal open fun selectItem(postion: Int) {
        //设置scene
        playerState?.scene = itemList?.get(postion)?.scene ?: 0
        // Without an item list the scene falls back to 0 and isEnabled to false. A position
        // outside the list throws.
        playerState?.isEnabled = itemList?.get(postion)?.isEnabled ?: false
        showWait()
        presenter.loadAndAction(playerState, BitmapLoadCallback(this))
    }

    internal open fun showToast(message: String?) {
        // Opens the message as a route without requiring login.
        UrlRouter.open(this, message, needLogin = false)
    }

    protected open fun share() {
        // Scenes 1 and 2 go through WeChat. Every other scene, including the fallback 0, copies
        // instead.
        if (playerState?.scene == 1
                || playerState?.scene == 2) {
            registerWxApp()
            WeChatShare.shareWebpage(playerState, wxApi)
        } else {
            WeChatShare.copy(this, playerState)
        }
    }

    protected fun showGlobalDialog() {
        val dialog = AppPrefs.getGlobalDialog()
        // A saved dialog marked not to show blocks everything. When nothing is saved, the check
        // below also fails.
        if (null != dialog && !dialog.show) {
            return
        }
        // Shows only when the saved type is positive and equals this page's targetType.
        if (null != dialog && dialog.myType > 0 && dialog.myType == targetType) {
            val dialogRef = Ref.ObjectRef<AdDialog?>()
            dialogRef.element = AdDialog(
                    this, dialog.picUrl, dialog.hrefUrl,
                    PromoDialogResultCallback(dialogRef, this),
                    PromoDialogDismissCallback(this))
            dialogRef.element!!.show()
            // Clearing the saved dialog makes it show once; later resumes find nothing.
            AppPrefs.saveGlobalDialog(null)
        }
    }

    protected fun updateGlobalDialog(myType: Int, show: Boolean) {
        val dialog = AppPrefs.getGlobalDialog()
        // Only updates a saved dialog; when none is stored this does nothing and creates none.
        if (null != dialog) {
            dialog.myType = myType
            dialog.show = show
            AppPrefs.saveGlobalDialog(dialog)
        }
    }

    protected fun registerWxApp() {
        // The API object is created once and reused. Registration runs on every call.
        if (null == this.wxApi) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        }
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")
    }

    open fun bindTitleBar(titleBar: TitleBar?) {
        if (null != titleBar) {
            titleBar.setCallAdapter(TitleBarActionHandler(this@BaseXCActivity))
        }
    }

    open fun titleRightClick(view: View) {
        // The picker opens only after a share target has been set.
        if (null != this.playerState) {
            this.showItemPicker()
        }
    }

    open fun titleLeftClick(view: View) {
        this.finish()
    }
    protected fun setItemList(itemList: MutableList<LiveTabItem>?) {
        this.itemList = itemList
    }

    protected open fun ensureItemList() {
        // Falls back to the default item list when the list is null or empty.
        if (null == itemList || itemList!!.isEmpty()) {
            itemList = LiveTabItem.TabFactory.create(1, 2, 0)
        }
    }
    protected fun showItemPicker() {
        ensureItemList()
        // The picker is built once with the list at that time; later calls only re-show it if it
        // is hidden.
        if (null != itemPicker) {
            if (!itemPicker!!.isShowing()) {
                itemPicker!!.show()
            }
            return
        }
        itemPicker = ShareDialog(this, itemList!!, ItemSelectCallback(this))
        itemPicker?.show()
    }

    override fun onPause() {
        super.onPause()
        if (statEnabled) {
            W.a(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (statEnabled) {
            W.b(this)
        }
        // Runs on every resume, so a dialog saved while the page was in the background shows on
        // return.
        showGlobalDialog()
    }

    internal open fun onDialogDismissed() {

    }

    protected fun getWxApi():IWXAPI? {
        return  wxApi
    }

    protected fun getItemList():MutableList<LiveTabItem>? {
        return  this.itemList
    }


    protected fun getPlayerState() :ShareEntity? {
        return playerState
    }

}
