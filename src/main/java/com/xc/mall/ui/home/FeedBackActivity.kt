/*
 * Feedback screen that collects a contact phone, text and up to MAX_PICS picture paths, then
 * submits them through FeedBackPresenter. initView binds a horizontal picture list whose adapter
 * shares the list field. showChoose opens the Matisse picker, whose result reaches handlePath
 * through onActivityResult. The title bar's right button validates the input, strips the
 * placeholder from the paths and calls addFeedback with the cached network type. onFeedback then
 * closes the screen.
 */
package com.xc.mall.ui.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.xc.mall.R
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog
import com.xc.mall.ui.home.adapter.EmptyHeadTag
import com.xc.mall.ui.home.adapter.FeedbackPicAdapter
import com.xc.mall.ui.home.presenter.FeedBackPresenter
import com.xc.mall.ui.home.view.FeedBackView
import com.xc.mall.util.AppUtils
import com.xc.mall.util.GlideImageLoader
import kotlinx.android.synthetic.main.activity_feed_back.*
import user.session.UserSession
import app.ui.common.XCToast as AppToast
import app.ui.common.getValue as getTextValue
import permissions.dispatcher.PermissionRequest
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

class FeedBackActivity : XCActivity<FeedBackPresenter>(), FeedBackView {
    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, FeedBackActivity::class.java))
        }
    }

    /**
     * Shared by the picker's maxSelectable and the trimming in modifyDataAndNotify, so both cap at
     * the same count.
     */
    val MAX_PICS = 3
    private var grantDialog: YesNoDialog? = null
    /**
     * Links showChoose's forResult to the check in onActivityResult.
     */
    private var REQUEST_CODE_CHOOSE = 44
    /**
     * Network type sent with the feedback; read once in initView.
     */
    private var netWork: String = ""
    private var adapter: FeedbackPicAdapter? = null
    /**
     * Picture paths shown by the adapter, possibly headed by the placeholder tag; the adapter is
     * built over this same instance.
     */
    internal var list: MutableList<String> = mutableListOf()

    override fun createPresenter() {
        presenter = FeedBackPresenter(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker or any other request leaves the current pictures untouched.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            handlePath(data)
        }
    }

    private fun handlePath(data: Intent?) {
        data?.let {
            Matisse.obtainPathResult(it)?.let { imagePaths ->
                list.clear()
                list.addAll(imagePaths)
                modifyDataAndNotify()
            }
        }
    }

    // Keeps the "add picture" placeholder at the head until the picture limit is reached
    internal fun modifyDataAndNotify() {
        // An empty list, or one without a leading tag, gets the tag inserted; a list already
        // headed by it is not tagged twice.
        if (list.size == 0 || list[0] != EmptyHeadTag.getEmptyHeadTag()) {
            list.add(0, EmptyHeadTag.getEmptyHeadTag())
        }
        if (list.size > MAX_PICS && list[0] == EmptyHeadTag.getEmptyHeadTag()) {
            list.removeAt(0)
        }
        // Keeps only the first MAX_PICS entries, e.g. four paths become tag plus four, the tag is
        // removed, and the first three remain.
        if (list.size > MAX_PICS) {
            list = list.subList(0, MAX_PICS)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun initView() {
        initTitleBar(titleBar)
        rcvContent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapter = FeedbackPicAdapter(list)
        rcvContent.adapter = adapter
        adapter?.setOnItemClickListener(ChooseItemClickListener(this))
        adapter?.setOnItemChildClickListener(RemoveItemChildClickListener(this))
        // Runs after the adapter is attached so that an empty list shows the placeholder at once.
        modifyDataAndNotify()
        etPhone.addTextChangedListener(ClearTextWatcher(this))
        ivClear.setOnClickListener(
            ClearPhoneClickListener(this)
        )
        // Pre-fills the phone number from the session user when one is present.
        etPhone.setText(UserSession.instance.user?.phone)
        etContent.requestFocus()
        if (netWork.isBlank()) {
            netWork = AppUtils.getNetworkType(this)
        }
    }

    fun permissionDenied() {
        AppToast.show(this, "无法获取拍照以及相册权限, 请去系统设置中修改")
    }

    fun permissionNever() {
        AppToast.show(this, "无法获取拍照以及相册权限, 请去系统设置中修改")
    }

    fun showChoose() {
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .showSingleMediaType(true)
            .maxSelectable(MAX_PICS)
            .imageEngine(GlideImageLoader())
            .capture(true)
            .captureStrategy(CaptureStrategy(false, "com.xc.mall.fileProvider"))
            .theme(R.style.Matisse_xcMall)
            .forResult(REQUEST_CODE_CHOOSE)
    }

    override fun titleRightClick(view: View) {
        val phone = etPhone.getTextValue()
        val content = etContent.getTextValue()
        // Nothing is sent unless both phone and content are non-blank.
        if (checkValid(phone, content)) {
            // Leave out the placeholder entry when sending the picture paths
            var picPaths = if (list.isNotEmpty()) {
                if (list[0] == EmptyHeadTag.getEmptyHeadTag()) {
                    if (list.size > 1) {
                        list.subList(1, list.size)
                    } else null
                } else {
                    list.subList(0, list.size)
                }
            } else {
                null
            }
            presenter.addFeedback(phone, content, netWork, picPaths)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun showRationale(request: PermissionRequest) {
        // A single dialog is kept and shown again, so repeated calls never stack dialogs; its
        // confirm action stays bound to the request from the first call.
        if (grantDialog != null) {
            if (grantDialog?.isShowing != true) {
                grantDialog?.show()
            }
        } else {
            grantDialog = YesNoDialog(
                this,
                "提示",
                "当为了获取图片, 请打开权限",
                confirmAction = PermissionProceedConsumer(this, request)
            )
            grantDialog?.show()
        }
    }

    /**
     * FeedBackView callback after a successful submission: shows a toast and closes the screen.
     */
    override fun onFeedback() {
        AppToast.show(this, "提交反馈成功")
        finish()
    }

    /**
     * Checks the phone before the content and stops at the first blank field, showing that field's
     * toast unless toast is false.
     */
    private fun checkValid(
        phone: String?,
        content: String?,
        toast: Boolean = true
    ): Boolean {
        if (phone.isNullOrBlank()) {
            if (toast) {
                AppToast.show(this, "请输入联系人手机号")
            }
            return false
        }
        if (content.isNullOrBlank()) {
            if (toast) {
                AppToast.show(this, "请输入反馈内容")
            }
            return false
        }
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    override fun getContext(): Context {
        return this
    }
}
