/*
 * Creates or edits one live-room showcase item: the intent supplies a room id, a good id and
 * optionally an existing LiveShowCase, and without one a fresh on-sale item is built. Every text
 * field, the sale radio group and the picked image write straight into that one showcase object,
 * and each change reruns checkValid to enable or disable saving. Picking an image passes through
 * generated camera and storage permission checks before Matisse opens, and the chosen path returns
 * through onActivityResult. Save hands the object to CreateShowcasePresenter, and the success
 * callback closes the screen.
 */
package com.xc.mall.ui.live.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.xc.mall.R
import com.xc.mall.bean.entity.LiveShowCase
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog2
import com.xc.mall.ui.live.presenter.CreateShowcasePresenter
import com.xc.mall.ui.live.view.CreateShowcaseView
import com.xc.mall.util.GlideImageLoader as ImageLoaderEngine
import com.xc.mall.widget.TitleBar
import com.xc.xclib.photo.PhotoLoader as ImageLoader
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import app.ui.common.XCToast
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates showChooseWithPermissionCheck and the two-argument
 * onRequestPermissionsResult used below from the annotated methods of this class.
 */
@RuntimePermissions
class CreateShowcaseActivity : XCActivity<CreateShowcasePresenter>(), CreateShowcaseView {

    private var liveId = 0L
    private var goodId = 0L
    private var showcase: LiveShowCase? = null
    private var isNew = false
    private val REQUEST_CODE_CHOOSE = 1089

    companion object {
        /**
         * The extra keys must match the ones read in beforeInitView; passing a null showcase opens
         * the screen in add mode.
         */
        fun start(context: Context?, liveId: Long, showcase: LiveShowCase?, goodId: Long) {
            context?.startActivity(
                Intent(context, CreateShowcaseActivity::class.java)
                    .putExtra("param_common_data", showcase)
                    .putExtra("param_id", liveId)
                    .putExtra("param_good_id", goodId)
            )
        }
    }

    override fun beforeInitView() {
        super.beforeInitView()
        goodId = intent.getLongExtra("param_good_id", goodId)
        liveId = intent.getLongExtra("param_id", liveId)
        showcase = intent.getSerializableExtra("param_common_data") as? LiveShowCase
        // Runs when the extra is absent or not a LiveShowCase: a new on-sale item tied to liveId
        // is created and marked as new.
        showcase ?: let {
            showcase = LiveShowCase(liveRoomId = liveId, onSale = true)
            isNew = true
        }
    }

    override fun getLayoutId() = R.layout.activity_create_showcase

    override fun createPresenter() {
        mPresenter = CreateShowcasePresenter(this)
    }

    override fun getContext(): Context = this

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar))
        // An id above 0 means an existing item, so the edit title is shown; a null or 0 id shows
        // the add title.
        findViewById<TitleBar>(R.id.titleBar).setCenterTitle(
            if ((showcase?.id ?: 0L) > 0L) "编辑商品" else "添加商品"
        )
        findViewById<EditText>(R.id.etPrice).filters = arrayOf(
            InputFilter.LengthFilter(16),
            // 小数点后最多两位
            InputFilter { _, _, _, dest, dstart, _ ->
                val dotIndex = dest.indexOf('.')
                // Blocks text typed after the dot once two decimals exist: for dest "12.34",
                // dotIndex is 2 and 5 - 2 = 3 > 2, so input at dstart 5 becomes ""; for "12.3" the
                // difference is 2, so a second decimal is allowed, and text inserted before the
                // dot is never blocked.
                if (dotIndex >= 0 && dstart > dotIndex && dest.length - dotIndex > 2) "" else null
            }
        )
        findViewById<EditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            // Each watcher copies its text into the showcase and rechecks validity, so the object
            // follows the fields as they are edited.
            override fun afterTextChanged(editable: Editable?) {
                showcase?.itemName = editable?.toString()
                checkValid()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<EditText>(R.id.etDesc).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                showcase?.itemDesc = editable?.toString()
                checkValid()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<EditText>(R.id.etLink).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                showcase?.linkUrl = editable?.toString()
                checkValid()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        findViewById<EditText>(R.id.etPrice).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // 价格以分为单位保存
                showcase?.sellPrice = Math.round((editable?.toString()?.toDoubleOrNull() ?: 0.0) * 100)
                checkValid()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Only rbUp marks the item on sale; any other checked id sets onSale to false.
        findViewById<RadioGroup>(R.id.rg).setOnCheckedChangeListener { _, checkedId ->
            showcase?.onSale = checkedId == R.id.rbUp
            checkValid()
        }
        findViewById<ImageView>(R.id.ivPic).setOnClickListener {
            // The generated wrapper checks the camera and storage permissions and calls showChoose
            // only once they are granted.
            showChooseWithPermissionCheck()
        }
        // These setText calls come after the watchers are attached, so they fire them, copying the
        // initial values back into the showcase and running checkValid.
        findViewById<EditText>(R.id.etName).setText(showcase?.itemName)
        findViewById<EditText>(R.id.etDesc).setText(showcase?.itemDesc)
        findViewById<EditText>(R.id.etLink).setText(showcase?.linkUrl)

        // A price of 0 leaves the field empty; otherwise the stored value is divided by 100 for
        // display, e.g. 1234 becomes "12.34" and 1200 becomes "12.0".
        if ((showcase?.sellPrice ?: 0L) > 0L) {
            findViewById<EditText>(R.id.etPrice).setText(
                ((showcase?.sellPrice
                    ?: 0L) / 100.0).toString()
            )
        }

        loadImg()

        showcase?.apply {
            findViewById<RadioButton>(R.id.rbUp).isChecked = onSale
            findViewById<RadioButton>(R.id.rbDown).isChecked = !onSale
        }

        findViewById<Button>(R.id.btnSave).setOnClickListener {
            showcase?.let {
                mPresenter?.createShowcase(it)
            }
        }

    }

    /**
     * Saving is enabled only when name, description and link are not blank, a picture path is set
     * and the price is above 0.
     */
    private fun checkValid() {
        var btnSave = findViewById<Button>(R.id.btnSave)
        btnSave.isEnabled = (showcase != null) &&
                !showcase?.itemName.isNullOrBlank() && !showcase?.itemDesc.isNullOrBlank() && (showcase?.sellPrice
            ?: 0L) > 0L
                && !showcase?.linkUrl.isNullOrBlank() && !showcase?.picUrl.isNullOrBlank()
    }

    private fun loadImg() {
        ImageLoader.load(
            this,
            findViewById<ImageView>(R.id.ivPic),
            showcase?.picUrl,
            radius = 1,
            placeHolder = R.mipmap.ic_create_showcase_cover
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped before the request code is examined.
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_CHOOSE) {
            handleChoose(data)
        }
    }

    /**
     * Created on the first rationale prompt and reused afterwards.
     */
    private var grantDialog: YesNoDialog2? = null
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets the generated helper route the result to showChoose, permissionDenied or
        // permissionNever.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @NeedsPermission(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun showChoose() {
        // Opens the picker for a single image with camera capture allowed; captured photos go
        // through the given file provider authority, and the pick returns under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(1)
            .imageEngine(ImageLoaderEngine())
            .capture(true)
            .captureStrategy(CaptureStrategy(false, "com.xc.mall.fileProvider"))
            .theme(R.style.Matisse_xcMall)
            .forResult(REQUEST_CODE_CHOOSE)
    }

    private fun handleChoose(intent: Intent?) {
        // Only the first returned path is used, stored as picUrl before the preview and save
        // button are refreshed; a null result changes nothing.
        Matisse.obtainPathResult(intent)?.get(0)?.apply {
            showcase?.picUrl = this
            loadImg()
            checkValid()
        }
    }

    @OnShowRationale(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun showRationale(request: PermissionRequest) {
        // An existing dialog is shown again only if it is hidden; confirming it calls proceed on
        // the request so the system prompt is shown.
        grantDialog?.let { dialog ->
            if (!dialog.isShowing()) {
                dialog.show()
            }
        } ?: let {
            grantDialog = YesNoDialog2(this, "提示", "为了获取图片, 请打开权限", onClick = {
                request.proceed()
            })
            grantDialog?.show()
        }
    }

    @OnPermissionDenied(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun permissionDenied() {
        XCToast.show(
            this,
            "无法获取拍照以及相册权限, 请去系统设置中修改"
        )
    }

    @OnNeverAskAgain(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Shown when the user has chosen not to be asked again; the message is the same as for a plain
     * denial.
     */
    fun permissionNever() {
        XCToast.show(
            this,
            "无法获取拍照以及相册权限, 请去系统设置中修改"
        )
    }

    override fun onCreateSuccess(showcase: LiveShowCase) {
        // Closes the screen once the presenter reports success.
        finish()
    }
}
