/*
 * Lets the user attach up to six pictures to the order whose sn comes from start(), then upload
 * them. The mode value from the intent becomes status. With 0 the grid is editable at once. Other
 * values wait for the loaded order, then become editable or read-only and load the order's saved
 * pictures. Pictures arrive from the Matisse picker through onActivityResult and handlePath. Each
 * change made here passes through modifyDataAndNotify, which keeps the head sentinel, the cap and
 * the upload button consistent. A successful upload closes the screen and opens home.
 */
package com.xc.mall.ui.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.XCToast
import com.xc.mall.R
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog
import com.xc.mall.ui.home.adapter.EmptyHeadTag
import com.xc.mall.ui.order.adapter.PayWegooPicAdapter
import com.xc.mall.ui.order.presenter.PayWegooInfoPresenter
import com.xc.mall.ui.order.view.PayWegooView
import com.xc.mall.util.GlideImageLoader
import com.xc.mall.util.UrlRouter
import com.xc.mall.widget.TitleBar
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import permissions.dispatcher.PermissionRequest

class PayWegooInfoActivity : XCActivity<PayWegooInfoPresenter>(), PayWegooView {

    companion object {

        /**
         * Does nothing for a null context; commonData becomes the initial status, and the default
         * 0 means the list is seeded at once and the loaded order never changes status.
         */
        fun start(context: Context?, orderSn: String, commonData: Int = 0) {
            context?.let {
                it.startActivity(Intent(context, PayWegooInfoActivity::class.java).apply {
                    putExtra("param_order_sn", orderSn)
                    putExtra("param_common_data", commonData)
                })
            }
        }
    }

    /**
     * Set before the delete dialog shows, so the dialog's confirm action can read the chosen
     * position from the activity.
     */
    internal var delPos = 0
    internal var orderSn: String = ""
    /**
     * 0 means a fresh upload; a nonzero value is replaced in onOrderVo by 1 (editable) or 2
     * (read-only, upload disabled).
     */
    private var status = 0

    override fun getContext() = this
    override fun getLayoutId() = R.layout.activity_pay_wegoo_info

    /**
     * Cap on list entries including the sentinel: below six pictures the sentinel stays at index
     * 0, and at six it is dropped.
     */
    private var MAX_PICS: Int = 6
    private var REQUEST_CODE_CHOOSE = 44
    internal lateinit var list: MutableList<String>
    private lateinit var adapter: PayWegooPicAdapter

    private var orderVo: OrderVo? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id)

    private val EmptyHeadTag.emptyHeadTag get() = getEmptyHeadTag()

    @JvmName("listOf")
    internal fun getList() = list

    @JvmName("delPosOf")
    internal fun getDelPos() = delPos

    @JvmName("orderSnOf")
    internal fun getOrderSn() = orderSn

    internal fun refreshList() = modifyDataAndNotify()

    /**
     * orderVo is null until the order arrives, and then a null queryType is passed on.
     */
    override fun onUploadSuccess() {
        finish()
        XCToast.show(this, "上传成功")
        UrlRouter.openHome(this, 0, orderVo?.queryType?.toString())
    }

    fun showDelDialog(pos: Int) {
        delPos = pos

        // Built once and reused; its confirm action holds the activity, not a position, so a
        // reused dialog still sees the new delPos.
        delDialog?.apply {
            if (!isShowing) show()
        } ?: run {
            delDialog = YesNoDialog(
                    context = this@PayWegooInfoActivity,
                    message = "确认删除吗？",
                    confirmAction = PayWegooInfoDeleteListener(this@PayWegooInfoActivity)
            )
            delDialog?.show()
        }
    }

    private var delDialog: YesNoDialog? = null

    override fun beforeInitView() {
        super.beforeInitView()
        // Read here, before initView, because initView uses status to decide whether to seed the
        // list; a missing sn keeps the empty default.
        orderSn = intent.getStringExtra("param_order_sn") ?: orderSn
        status = intent.getIntExtra("param_common_data", 0)
    }

    override fun createPresenter() {
        presenter = PayWegooInfoPresenter(this)
    }

    override fun initView() {
        initTitleBar(findViewById<TitleBar>(R.id.titleBar))
        findViewById<Button>(R.id.btnUpload).setOnClickListener(PayWegooInfoSelectListener(this))
        // Must run before modifyDataAndNotify, which needs the lateinit list and adapter.
        initRcvPics()
        if (status == 0) {
            modifyDataAndNotify()
        }
        // onOrderVo handles the loaded order; for status 0 it only stores it.
        presenter.getOrderDetail(orderSn)
    }

    private fun initRcvPics() {
        findViewById<RecyclerView>(R.id.rcvContent).also {
            it.layoutManager = GridLayoutManager(this, 3)
            ViewCompat.setNestedScrollingEnabled(it, false)
            list = mutableListOf()
            adapter = PayWegooPicAdapter(list)
            it.adapter = adapter
            adapter.onItemChildClickListener = PayWegooInfoItemChildClickListener(this)
        }
    }

    fun showChoose() {
        // Picks one image from the gallery or camera, with camera files going through the given
        // file provider authority; the result returns under REQUEST_CODE_CHOOSE.
        Matisse.from(this).choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .imageEngine(GlideImageLoader())
                .capture(true)
                .captureStrategy(CaptureStrategy(false, "com.xc.mall.fileProvider"))
                .theme(R.style.Matisse_xcMall)
                .forResult(REQUEST_CODE_CHOOSE)
    }

    private var grantDialog: YesNoDialog? = null

    fun showRationale(request: PermissionRequest) {
        // Built once and shown only when not already showing; permission results are routed to
        // PayWegooInfoPermissions in onRequestPermissionsResult.
        grantDialog?.apply {
            if (!isShowing) show()
        } ?: run {
            grantDialog = YesNoDialog(context = this@PayWegooInfoActivity, title = "提示",
                    message = "当为了获取图片, 请打开权限",
                    confirmAction = PayWegooInfoPermissionListener(this@PayWegooInfoActivity, request)
            )
            grantDialog?.show()
        }
    }

    fun permissionNever() {
        XCToast.show(this, "无法获取拍照以及相册权限, 请去系统设置中修改")
    }

    fun permissionDenied() {
        XCToast.show(this, "无法获取拍照以及相册权限, 请去系统设置中修改")
    }

    /**
     * Puts the sentinel first, drops it once entries exceed the cap, then cuts anything past
     * MAX_PICS. Example: five paths plus the sentinel make six entries and stay; a sixth path
     * makes seven, so the sentinel goes and six paths remain. Upload needs at least one picture
     * and a status other than 2.
     */
    internal fun modifyDataAndNotify() {
        if (list.size == 0 || list[0] != EmptyHeadTag.emptyHeadTag) {
            list.add(0, EmptyHeadTag.emptyHeadTag)
        }
        if (list.size > MAX_PICS && list[0] == EmptyHeadTag.emptyHeadTag) {
            list.removeAt(0)
        }
        if (list.size > MAX_PICS) {
            list.subList(MAX_PICS, list.size).clear()
        }
        findViewById<Button>(R.id.btnUpload).isEnabled = list.size > 1 && status != 2
        adapter.notifyDataSetChanged()
    }

    fun handlePath(intent: Intent?) {
        val paths = Matisse.obtainPathResult(intent)
        // Only the first path is used. A new path goes right after the sentinel, or first when
        // there is no sentinel, so the newest picture leads and trimming drops the oldest.
        paths?.get(0)?.let {
            if (!list.contains(it)) {
                if (list.isEmpty() || list[0] == EmptyHeadTag.emptyHeadTag) {
                    list.add(1, it)
                } else {
                    list.add(0, it)
                }
                modifyDataAndNotify()
            } else
                XCToast.show(this, "图片已存在")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            handlePath(data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PayWegooInfoPermissions.handlePermissionResult(this, requestCode, grantResults)
    }

    override fun onOrderVo(orderVo: OrderVo) {
        this.orderVo = orderVo
        if (status != 0) {
            // Orders with orderStatus 4 or 12 stay editable (1); any other order becomes read-only
            // (2).
            status = if (arrayOf(4, 12).contains(orderVo.orderStatus))
                1
            else
                2
            adapter.setEditable(status != 2)
            // serialImage is comma-separated and blank pieces are dropped. A non-empty result
            // replaces the local list. Every branch ends in modifyDataAndNotify to restore the
            // sentinel and the button state.
            orderVo.serialImage?.split(",")?.filter { it.isNotBlank() }?.let {
                if (it.isNotEmpty()) {
                    list.clear()
                    list.addAll(it)
                    modifyDataAndNotify()
                } else {
                    modifyDataAndNotify()
                }
            } ?: modifyDataAndNotify()
        }
    }
}
