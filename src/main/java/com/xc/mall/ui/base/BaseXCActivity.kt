/*
 * Base activity for pages that style the system bars, create a presenter, offer sharing and may
 * show a promo dialog. onPreCreate styles the bars and then creates the presenter. The share flow
 * starts when the title bar's right button is tapped while playerState holds share data. That
 * opens a ShareDialog, whose ItemSelectCallback calls sharePosClick and selectItem. selectItem
 * sets the share scene from the picked item and hands playerState to the presenter, and share()
 * sends scene 1 or 2 to WeChat and copies any other. On each resume the saved global dialog is
 * shown once if its type matches the page type.
 */
package com.xc.mall.ui.base

import android.app.Activity
import android.view.View
import com.baidu.mobstat.StatService
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xc.mall.share.ShareType as LiveTabItem
import com.xc.mall.share.ShareEntity
import com.xc.mall.share.WeChatShare
import com.xc.mall.ui.base.presenter.XCPresenter
import com.xc.mall.ui.dialog.AdDialog
import com.xc.mall.ui.mine.activity.AddressEditActivity
import com.xc.mall.ui.mine.activity.AddressListActivity
import com.xc.mall.ui.dialog.ShareDialog
import com.xc.mall.util.AppPrefs
import com.xc.mall.util.UrlRouter
import com.xc.mall.widget.TitleBar
import com.xc.xclib.base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import kotlin.jvm.internal.Ref

abstract class BaseXCActivity<P : XCPresenter> : BaseActivity<P>() {
    /**
     * The single share payload: shareEntity, shareLinkEntity, the setters and getPlayerState all
     * read or write this field.
     */
    var playerState: ShareEntity? = null
    var wxApi: IWXAPI? = null
    var itemList: List<LiveTabItem>? = null
    private var itemPicker: ShareDialog? = null
    /**
     * -1 never matches a promo dialog, because showGlobalDialog also requires a type above 0.
     */
    private var targetType = -1
    private var statEnabled = true
    /**
     * Reads the intent and styles the bars; createPresenter runs right after it.
     */
    override fun onPreCreate() {
        beforeInitView()
        // Runs after the bar styling, so a presenter created here is in place before initView and
        // before any share action uses it.
        createPresenter()
    }

    open fun beforeInitView() {
        val bar = ImmersionBar.with(this)
        bar.fitsSystemWindows(true)
        bar.transparentStatusBar()
        // Only style 2 gets light status-bar text; every other value, including the default 0,
        // gets dark text.
        bar.statusBarDarkFont(styleMode != 2, 0.6f)
        bar.transparentNavigationBar()
        bar.navigationBarDarkIcon(true, 0.6f)
        bar.keyboardEnable(false)
        bar.init()
    }

    /** Style 2 is a page with a dark top: the status bar text turns light. */
    fun setStyleMode(mode: Int) {
        // The bars read styleMode once, in beforeInitView, so a mode set after that has no effect
        // until the bars are styled again.
        styleMode = mode
    }

    private var styleMode = 0

    /**
     * Assigns presenter (directly or by setPresenter); it runs before initView.
     */
    open fun createPresenter() {
    }

    @JvmName("assignPresenter")
    fun setPresenter(presenter: P) {
        this.presenter = presenter
    }

    override fun initData() {
    }

    /**
     * mPresenter, getPresenter and presenterOf are three names for the same presenter property.
     */
    var mPresenter: P
        get() = presenter
        set(value) {
            presenter = value
        }

    @JvmName("presenterOf")
    fun getPresenter(): P = presenter

    val presenterOf: P
        get() = presenter

    /** Opens the page's global dialog type (see showGlobalDialog). */
    fun setPageType(pageType: Int) = setTargetType(pageType)

    /**
     * setTitleBar, setupTitleBar and initTitle all lead to initTitleBar, which binds the title
     * bar's actions to this activity.
     */
    open fun setTitleBar(titleBar: TitleBar?) = initTitleBar(titleBar)

    fun setupTitleBar(titleBar: TitleBar?) = initTitleBar(titleBar)

    fun initTitle(titleBar: TitleBar?) = initTitleBar(titleBar)

    @JvmName("bindTitleBarOf")
    fun TitleBar?.bindTitleBar() = bindTitleBar(this)

    open fun dismissWait() = hideWait()

    @set:JvmName("assignShareEntity")
    var shareEntity: ShareEntity?
        get() = playerState
        set(value) {
            playerState = value
        }

    @set:JvmName("assignShareLinkEntity")
    var shareLinkEntity: ShareEntity?
        get() = playerState
        set(value) {
            playerState = value
        }

    @JvmName("shareLinkEntityOf")
    fun getShareLinkEntity() = playerState

    fun setShareLinkEntity(shareEntity: ShareEntity?) {
        playerState = shareEntity
    }

    /** Sets the page's share data; the title bar's right button then opens the picker. */
    fun setShareEntity(shareEntity: ShareEntity?) {
        playerState = shareEntity
    }

    /** A share item was picked in the share picker. */
    open fun sharePosClick(pos: Int) = selectItem(pos)

    open fun initTitleBar(titleBar: TitleBar?) {
        bindTitleBar(titleBar)
    }

    protected fun showApiError(shareTarget: ShareEntity?) {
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
        playerState?.scene = itemList?.get(postion)?.type ?: 0
        // position must be a valid index into itemList; when itemList is null the scene falls back
        // to 0 and isEnabled to false.
        playerState?.isEnabled = itemList?.get(postion)?.downloadLoc ?: false
        showWait()
        // The wait indicator is shown before the load starts; the presenter gets playerState and a
        // BitmapLoadCallback bound to this activity.
        presenter.loadAndAction(playerState, BitmapLoadCallback(this))
    }

    internal open fun showToast(message: String?) {
        // Does not show text: the message goes to UrlRouter.openUrl, and PromoDialogResultCallback
        // sends the promo dialog's result here.
        UrlRouter.openUrl(this, message)
    }

    internal open fun share() {
        // Scenes 1 and 2 go to WeChat as a webpage share, after the WeChat API is registered;
        // scene 0 and every other value copy the content instead.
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
        // A saved dialog with show false stops here; with no saved dialog the next check also
        // fails, so nothing is shown.
        if (null != dialog && !dialog.show) {
            return
        }
        // Example: after setPageType(3), a saved dialog with myType 3 is shown on resume; on a
        // page left at -1, or with myType 0, it is not.
        if (null != dialog && dialog.myType > 0 && dialog.myType == targetType) {
            // The result callback is built before the dialog exists, so it gets this holder and
            // reads the dialog from it only when a result arrives.
            val dialogRef = Ref.ObjectRef<AdDialog?>()
            dialogRef.element = AdDialog(
                    this, dialog.picUrl, dialog.hrefUrl,
                    PromoDialogResultCallback(dialogRef, this),
                    PromoDialogDismissCallback(this))
            dialogRef.element!!.show()
            // Clearing the saved dialog makes it show only once, even though onResume checks again
            // every time.
            AppPrefs.saveGlobalDialog(null)
        }
    }

    protected fun updateGlobalDialog(myType: Int, show: Boolean) {
        val dialog = AppPrefs.getGlobalDialog()
        // Only edits a dialog that is already saved; with none saved the call does nothing.
        if (null != dialog) {
            dialog.myType = myType
            dialog.show = show
            AppPrefs.saveGlobalDialog(dialog)
        }
    }

    fun registerWxApp() {
        if (null == this.wxApi) {
            // The API object is created once and reused, but registerApp runs on every call.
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
        // With no share data set, the right button does nothing.
        if (null != this.playerState) {
            this.showItemPicker()
        }
    }

    open fun titleLeftClick(view: View) {
        this.finish()
    }
    @JvmName("assignItemList")
    protected fun setItemList(itemList: List<LiveTabItem>?) {
        this.itemList = itemList
    }

    protected open fun ensureItemList() {
        if (null == itemList || itemList!!.isEmpty()) {
            // A null or empty list is replaced by a default list built from 1, 2 and 0.
            itemList = LiveTabItem.createList(1, 2, 0)
        }
    }
    /** Opens the share picker, under a title and a line of text when the page gives them. */
    open fun showShareDialog(title: CharSequence?, text: CharSequence?) {
        showItemPicker()
        // The title is set after show(), on the dialog that showItemPicker has just shown or
        // created.
        itemPicker?.setTitle(title, text)
    }

    protected fun showItemPicker() {
        ensureItemList()
        // The dialog is built once and reused, so changes to itemList after the first show do not
        // reach it.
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
            StatService.onPause(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (statEnabled) {
            StatService.onResume(this)
        }
        // The promo dialog check runs on every resume, after the statistics call.
        showGlobalDialog()
    }

    internal open fun onDialogDismissed() {

    }

    @JvmName("wxApiOrNull")
    protected fun getWxApi():IWXAPI? {
        return  wxApi
    }

    @JvmName("itemListOrNull")
    protected fun getItemList():List<LiveTabItem>? {
        return  this.itemList
    }


    @JvmName("playerStateOrNull")
    internal fun getPlayerState() :ShareEntity? {
        return playerState
    }

    companion object {
        /**
         * Opens the address list to choose from, or the editor when the user has none yet; the
         * address comes back under requestCode.
         */
        fun openAddress(activity: Activity, hasAddress: Boolean, requestCode: Int) {
            activity.startActivityForResult(if (hasAddress) AddressListActivity.createIntent(activity, true)
            else AddressEditActivity.createIntent(activity, null, true), requestCode)
        }
    }

}
