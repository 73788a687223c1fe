/*
 * Hosts an H5 page in a WebView and connects it to native code. onPreCreate reads the start URL
 * and title from the intent. A subclass hands over its WebView through bindWebView or setWebView,
 * and loadCurUrl then syncs cookies and loads curUrl. Page JavaScript calls the WebJsBridge
 * registered as "Native": navigation and toast requests go to the presenter, onJsResult acts on a
 * JsDTO by its myType, and jsBack replies by calling the page's successN function. Image saving
 * goes through the permission helpers in WebImage.kt, which call back into doSaveImg,
 * onStorageDenied, neverAsked and showRationaleForStorage.
 */
package com.xc.mall.ui.base

import android.webkit.JavascriptInterface
import app.ui.common.LogUtil
import app.ui.common.XCToast
import com.tencent.smtt.sdk.WebView
import com.xc.mall.R
import com.xc.mall.bean.custome.JsDTO
import com.xc.mall.bean.custome.JsVo
import com.xc.mall.ui.base.presenter.BaseH5UrlPresenter
import com.xc.mall.ui.dialog.MessageDialog
import com.xc.mall.ui.login.LoginActivity
import com.xc.mall.util.UrlRouter
import com.xc.mall.util.WebUtils
import com.xc.mall.util.homeUrl
import com.xc.mall.widget.TitleBar
import permissions.dispatcher.PermissionRequest

abstract class BaseH5UrlActivity<P : BaseH5UrlPresenter> : BaseXCActivity<P>(), IRefresh {
    /**
     * Internal so ImageLongClickListener can read hitTestResult; it stays null until bindWebView,
     * and every use is null-safe, so earlier calls do nothing.
     */
    internal var myWeb: WebView? = null
    protected var curUrl = ""//根据跳转 或者默认主页 确定

    private var title = ""


    protected var url = ""
    private var permissionDialog: MessageDialog? = null
    override fun onPreCreate() {
        super.onPreCreate()
        // A missing "param_common_data" extra falls back to homeUrl(), so curUrl is never null.
        curUrl = intent.getStringExtra("param_common_data") ?: homeUrl()
        title = intent.getStringExtra("param_title") ?: "示例商城"
    }

    protected fun commonTitle(titleBar: TitleBar?) {
        bindTitleBar(titleBar)
        titleBar?.setCenterTitle(title)
    }

    fun doSaveImg(data: String) {
        presenter.saveImage(this, data)
    }

    fun addJsInterface() {
        myWeb?.addJavascriptInterface(WebJsBridge(), "Native")
    }


    override fun onDestroy() {
        myWeb?.loadUrl("")
        //destory()方法还要放在loadUrl()方法之后
        myWeb?.destroy()
        super.onDestroy()
    }

    /**
     * 用户点击是否允许的回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to handlePermissionResult, which ignores every request code except the storage
        // one.
        handlePermissionResult(requestCode, grantResults)
    }

    /**
     * Only saveImg switches to the UI thread, with runOnUiThread, before it starts the permission
     * flow; login, toNativePage and toast call straight through from the JavaScript caller.
     */
    inner class WebJsBridge {
        @JavascriptInterface
        fun login() {
            LoginActivity.start(this@BaseH5UrlActivity)
        }


        @JavascriptInterface
        fun saveImg(title: String) {
            runOnUiThread { this@BaseH5UrlActivity.saveImg(data = title) }
        }

        @JavascriptInterface
        fun toNativePage(str: String) {
            // The action codes 0 and 1 match the myType cases that onJsResult handles.
            presenter.handleJsAction(0, str)
        }

        @JavascriptInterface
        fun toast(title: String) {
            presenter.handleJsAction(1, title)
        }
    }



    override fun i2Fresh() {
        loadCurUrl()
    }


    protected fun loadCurUrl() {
        // Cookie sync runs before loadUrl, so whatever it sets for curUrl is in place before the
        // request.
        WebUtils.syncCookies(this, curUrl)
        LogUtil.debug("h5_url:    $curUrl")
        myWeb?.loadUrl(curUrl)
    }

    open fun onWebProgress(progress: Int) {

    }

    open fun onWebGetTitle(title: String?) {
    }


    fun onStorageDenied() {
        XCToast.show(this, R.string.storage_permission_deny)
    }

    fun neverAsked() {
        XCToast.show(this, R.string.storage_permission_deny)
    }

    fun bindWebView(webView: WebView?) {
        myWeb = webView
    }

    fun setMyWeb(webView: WebView?) = bindWebView(webView)

    /**
     * Binds the view and then configures it; setupWebView alone configures only whatever view is
     * already bound.
     */
    fun setWebView(webView: WebView?) {
        bindWebView(webView)
        setWebView()
    }

    fun setupWebView() = setWebView()

    fun changeCurUrl() = loadCurUrl()

    fun loadUrl() = loadCurUrl()

    protected fun setWebView() {
        // Wires in the chrome client, which forwards progress and title to the open hooks above,
        // registers the "Native" bridge, and sends long presses to image saving.
        myWeb?.webChromeClient = BaseWebChromeClient(this)
        WebUtils.configureWebView(myWeb)
        addJsInterface()
        myWeb?.setOnLongClickListener(ImageLongClickListener(this))
    }


    fun onJsResult(t: JsDTO<JsVo>) {
        LogUtil.debug("jsToMain   ${t.success}  ${t.data?.hrefUrl}  ${t.data?.myType}")
        // For type 0, a successful native route replies {"status": 200}. A failed route stores
        // hrefUrl in url, or curUrl if hrefUrl is null, and replies status 500. Type 1 shows
        // hrefUrl as a toast. Types 2 and any other value give null, so no reply is sent.
        val toH5 = when (t.data?.myType) {
            0 -> {
                if (UrlRouter.routeUrl(this@BaseH5UrlActivity, t.data?.hrefUrl, null, false, false, false)) {
                    "{\"status\": 200}"
                } else {
                    url = t.data?.hrefUrl ?: curUrl
                    "{\"status\": 500}"
                }
            }
            1 -> {
                XCToast.show(this@BaseH5UrlActivity, t.data?.hrefUrl)
                null
            }
            2 -> {
                null
            }
            else -> {
                null
            }
        }
        //当类型为1的时候 不反馈了
        toH5?.let { jsBack(t.success, it) }
    }

    fun setLoading(loadSuccess: Boolean) {
        XCToast.show(this@BaseH5UrlActivity, if (loadSuccess) "保存成功" else "保存失败")
    }

    /**
     * 给h5发送数据
     */
    fun jsBack(success: String, toH5: String) {
        // The reply is put into the script as is, for example successN({"status": 200}); the
        // callback only logs it.
        myWeb?.evaluateJavascript("successN($toH5)", JsResultCallback<Any>(toH5))
    }

    fun showRationaleForStorage(request: PermissionRequest) {
        val dialog = permissionDialog
        // The dialog is built once and then reused, so a repeated rationale reshows it, and its
        // confirm action keeps the request from the first build.
        if (dialog != null) {
            if (!dialog.isShowing) dialog.show()
        } else {
            permissionDialog = MessageDialog(this, null,
                    getString(R.string.sotrage_permission_reason),
                    confirmAction = StoragePermissionCallback(this, request))
            permissionDialog?.show()
        }
    }


}
