/*
 * Lets the user attach homework files (an MP4 video, a PNG or JPEG image, an MP3 or a PDF), checks
 * each one, has the presenter upload it, and lists the results for submission. A picked file flows
 * through the choose dialog and the generated permission dispatcher, then a picker, then
 * onActivityResult with a request code, then a handleChoose method, then checkSizeValid, then
 * showUploadingDialog and a presenter upload call. The presenter answers through
 * onFileUploadSuccess or onUploadError. The datas list backs the adapter, and btnGo hands the
 * adapter's list to the presenter, whose success arrives in onConfirmSuccess.
 */
package com.xc.mall.ui.course.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.common.CommonDialog as LayoutDialogBuilder
import app.ui.common.LogUtil as LogUtils
import app.ui.common.XCToast as ToastUtils
import com.tencent.smtt.sdk.MimeTypeMap
import com.xc.mall.R
import com.xc.mall.bean.entity.HwCommitVo
import com.xc.mall.bean.req.FileUploadReq
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.course.adapter.HwUploadFileAdapter
import com.xc.mall.ui.course.presenter.HwUploadPresenter
import com.xc.mall.ui.course.view.HwUploadView
import com.xc.mall.ui.dialog.FileUploadingDialog
import com.xc.mall.util.FilePathUtils
import com.xc.mall.util.GlideImageLoader as ImageLoaderEngine
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_hw_upload.*
import java.io.File

class HwUploadActivity : XCActivity<HwUploadPresenter>(), HwUploadView {


    /**
     * Read from the intent in beforeInitView and used only to build uploaded file names; stays 0
     * when the caller passes no id.
     */
    private var productId: Long = 0
    /**
     * Built on first use in showChooseDialog and then reused, so its click listeners are attached
     * once.
     */
    private var chooseDialog: Dialog? = null
    private var uploadingDialog: FileUploadingDialog? = null

    /**
     * Passed to the adapter at construction; code that changes it must also notify the adapter, as
     * onFileUploadSuccess does.
     */
    private val datas = mutableListOf<FileUploadReq>()
    private val adapter =
        HwUploadFileAdapter(
            datas,
            true
        )

    override fun beforeInitView() {
        super.beforeInitView()
        // The default is the field's current value, so a missing extra leaves productId at 0.
        productId = intent.getLongExtra("param_product_id",
                                                                         this
                                                                             .productId
        )
    }

    override fun createPresenter() {
        presenter = HwUploadPresenter(
            this
        )
    }

    override fun getContext(): Context {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hw_upload
    }

    override fun initView() {
        initTitleBar(titleBar)
        titleBar.setCenterTitle(intent.getStringExtra(
            "param_title"
        ))

        // The safe cast gives null for a missing extra or one of another type, and the list is
        // then left as it was.
        val array =
            intent?.getSerializableExtra(
                paramArrayKey
            ) as?
                    ArrayList<FileUploadReq>
        // Only a non-empty list replaces datas; a null or empty extra keeps it empty.
        if (array?.isNotEmpty() == true) {
            datas.clear()
            datas.addAll(array!!)
        }

        val topParam =
            intent.getSerializableExtra(
                                        "param_common_data"
            ) as? HwCommitVo
        // Each count falls back to 0 when the common-data extra is missing or is not a HwCommitVo.
        tvNum.text ="共${topParam?.questionCount ?: 0L}题，已完成${topParam?.userQuestionCount ?: 0L}题"


        ViewCompat.setNestedScrollingEnabled(rcvContent,false)
        rcvContent.layoutManager = LinearLayoutManager(
            this
        )
        rcvContent.adapter = adapter

        // Only the delete icon changes the data; a click on the status view does nothing, yet the
        // list is still refreshed.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.img_delete -> adapter.data.removeAt(position)
                R.id.tv_checkStatus ->{

                }
            }

            // A full refresh rebinds every row, so rows after a removed item get their new
            // positions.
            adapter.notifyDataSetChanged()
        }

        btnUpload.setOnClickListener {
            showChooseDialog()
        }
        btnGo.setOnClickListener {
            // Submits whatever the adapter holds now, including items passed in through start and
            // files uploaded here.
            presenter.commitData(adapter.data)
        }

    }



    /**
     * Has three cases: a visible dialog is left alone, a built but hidden one is shown again, and
     * otherwise the dialog is built once from the layout. Each file-type row goes through the
     * permission dispatcher rather than calling a showChoose method directly.
     */
    private fun showChooseDialog() {
        if (chooseDialog?.isShowing == true) {
            return
        }
        if (chooseDialog != null) {
            chooseDialog?.show()
            return
        }
        chooseDialog = LayoutDialogBuilder(
            R.layout.dialog_hw_upload_type,
            widthRatio = 1f,
            cancelable = true
        ).createDialog(this).apply {
            // The non-null assertions need the layout to contain every one of these ids, or the
            // first open throws.
            findViewById<View>(R.id.llVideo)!!.setOnClickListener {
                HwUploadActivityPermissionsDispatcher.showChooseVideoWithPermissionCheck(
                    this@HwUploadActivity
                )
            }
            findViewById<View>(R.id.tvImage)!!.setOnClickListener {
                HwUploadActivityPermissionsDispatcher.showChooseImgWithPermissionCheck(
                    this@HwUploadActivity
                )
            }
            findViewById<View>(R.id.tvMp3)!!.setOnClickListener {
                HwUploadActivityPermissionsDispatcher.showChooseMp3WithPermissionCheck(
                    this@HwUploadActivity
                )
            }
            findViewById<View>(R.id.tvPDF)!!.setOnClickListener {
                HwUploadActivityPermissionsDispatcher.showChoosePdfWithPermissionCheck(
                    this@HwUploadActivity
                )
            }
            findViewById<View>(R.id.tvCancel)!!.setOnClickListener {
                dismiss()
            }

        }
        chooseDialog?.show()
    }

    /**
     * The choose dialog was already closed by showUploadingDialog, so only the progress dialog
     * needs dismissing before the toast.
     */
    override fun onUploadError() {
        uploadingDialog?.dismiss()

        ToastUtils.show(
            this,
            "上传附件失败"
        )
    }


    /**
     * Closes the choose dialog first so that only the progress dialog is on screen during an
     * upload; like chooseDialog it is created once and reused. The lambda passed to the dialog
     * only dismisses it and does not touch the presenter.
     */
    private fun showUploadingDialog() {
        chooseDialog?.dismiss()

        if (uploadingDialog?.isShowing() == true) {
            return
        }
        if (uploadingDialog != null) {
            uploadingDialog?.show()
            return
        }
        uploadingDialog = FileUploadingDialog(this) {
            uploadingDialog?.dismiss()
        }
        uploadingDialog?.show()
    }

    companion object {

        /**
         * These codes tell the four pickers apart in onActivityResult, so they must stay distinct.
         */
        private  var videoRequestCode = 10000
        private  var imageRequestCode = 10001
        private  var pdfRequestCode = 10002
        private  var mp3RequestCode = 10003


        /**
         * Shared by start, which writes the list extra, and initView, which reads it, through
         * getParamArrayKey.
         */
        private var paramArrayKey =
            "param_array"

        fun getParamArrayKey(): String {
            return paramArrayKey
        }

        /**
         * A null context does nothing. A null list is still put in the intent, and initView then
         * starts with an empty list.
         */
        fun start(
            context: Context?,
            productId: Long,
            hwCommitVo: HwCommitVo,
            title: String,
            list: ArrayList<FileUploadReq>?
        ) {
            context?.run {
                val intent = Intent(
                    this,
                    HwUploadActivity::class.java
                )
                intent.putExtra(
                    "param_product_id",
                    productId
                ).putExtra(
                    "param_common_data",
                    hwCommitVo
                ).putExtra(
                    "param_title",
                    title
                ).putExtra(
                    getParamArrayKey(),
                    list
                )

                startActivity(
                    intent
                )
            }


        }
    }


    /**
     * Asks any app that can return content of the PDF MIME type; the path it returns is still
     * checked by extension in handleChoosePdf.
     */
    fun showChoosePdf() {
        val intent = Intent()
            .apply {
                action = Intent.ACTION_GET_CONTENT
                type =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        "pdf"
                    )
            }

        startActivityForResult(
            intent,
            pdfRequestCode
        )
    }

    /**
     * Opens the Matisse picker for one MP4 with capture off; the result comes back under
     * videoRequestCode and is read with Matisse.obtainPathResult.
     */
    fun showChooseVideo() {
        Matisse.from(this)
            .choose(setOf(
                MimeType.MP4
            ))
            .countable(true)
            .maxSelectable(1)
            .imageEngine(
                ImageLoaderEngine()
            )
            .showSingleMediaType(false)
            .capture(false)
            .captureStrategy(
                CaptureStrategy(
                    false,
                    "com.xc.mall.fileProvider"
                )
            )
            .theme(R.style.Matisse_xcMall)
            .forResult(
                videoRequestCode
            )
    }

    /**
     * Ends the screen once the presenter confirms the submission.
     */
    override fun onConfirmSuccess() {
        ToastUtils.show(
            this,
            "提交成功"
        )
        finish()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // A cancelled picker or a result without data is ignored, and the choose dialog stays
        // open.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {

            videoRequestCode -> {
                data.run {
                    handleChooseVideo(
                        data
                    )
                }

            }

            imageRequestCode -> {
                handleChooseImg(
                    data
                )
            }

            mp3RequestCode -> {
                handleChooseMp3(
                    data
                )
            }

            pdfRequestCode -> {
                handleChoosePdf(
                    data
                )
            }

        }

    }

    /**
     * Forwards the result to the dispatcher, which goes on to the matching showChoose method once
     * the permission is granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        HwUploadActivityPermissionsDispatcher.onRequestPermissionsResult(
            this,
            requestCode,
            grantResults
        )
    }

    /**
     * Same picker setup as showChooseVideo, restricted to PNG and JPEG, with the result returned
     * under imageRequestCode.
     */
    fun showChooseImg() {
        Matisse.from(this)
            .choose(setOf(
                MimeType.PNG,
                MimeType.JPEG
            ))
            .countable(true)
            .maxSelectable(1)
            .imageEngine(
                ImageLoaderEngine()
            )
            .showSingleMediaType(false)
            .capture(false)
            .captureStrategy(
                CaptureStrategy(
                    false,
                    "com.xc.mall.fileProvider"
                )
            )
            .theme(R.style.Matisse_xcMall)
            .forResult(
                imageRequestCode
            )
    }

    fun showChooseMp3() {
        val intent = Intent()
            .apply {
                action = Intent.ACTION_GET_CONTENT
                type =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        "mp3"
                    )
            }

        startActivityForResult(
            intent,
            mp3RequestCode
        )

    }

    /**
     * Resolves the returned URI to a file path with FilePathUtils. A null path or one not ending
     * in "mp3" is rejected with a toast; the check is case-sensitive, so "a.MP3" fails. The file
     * then goes through the size check, and the upload starts only after the progress dialog is
     * shown.
     */
    private fun handleChooseMp3(
        data: Intent
    ) {
        data.data?.run {
            val selectedVideoPath =
                FilePathUtils.getPath(
                    this@HwUploadActivity,
                    this
                )

            if (selectedVideoPath?.endsWith(
                    "mp3"
                ) != true) {
                ToastUtils.show(
                    this@HwUploadActivity,
                    "暂不支持添加该格式文件"
                )
                return
            }

            if (!checkSizeValid(
                    selectedVideoPath
                )) {
                return
            }

            showUploadingDialog()

            presenter.uploadMp3(
                File(
                    selectedVideoPath
                )
            )


        }
    }

    /**
     * Follows the same steps as handleChooseMp3 but with the "pdf" suffix, and passes the
     * presenter the path string instead of a File.
     */
    private fun handleChoosePdf(
        data: Intent
    ) {
        data.data?.run {
            val selectedVideoPath =
                FilePathUtils.getPath(
                    this@HwUploadActivity,
                    this
                )

            if (selectedVideoPath?.endsWith(
                    "pdf"
                ) != true) {
                ToastUtils.show(
                    this@HwUploadActivity,
                    "暂不支持添加该格式文件"
                )
                return
            }

            if (!checkSizeValid(
                    selectedVideoPath
                )) {
                return
            }
            showUploadingDialog()

            presenter.uploadPdf(
                selectedVideoPath
            )


        }
    }

    /**
     * Takes the first picked path, since the picker allows one; the suffix check on "mp4" is
     * case-sensitive.
     */
    private fun handleChooseVideo(
        data: Intent
    ) {
        val mSelected =
            Matisse.obtainPathResult(
                data
            )
        mSelected?.apply {
            val selectedVideoPath = this[0] ?: return

            if (!selectedVideoPath.endsWith(
                    "mp4"
                )) {
                ToastUtils.show(
                    this@HwUploadActivity,
                    "暂不支持添加该格式文件"
                )
                return
            }
            if (!checkSizeValid(
                    selectedVideoPath
                )) {
                return
            }
            showUploadingDialog()
            presenter.uploadVideo(
                File(
                    selectedVideoPath
                )
            )
        }
    }

    /**
     * Dismisses both dialogs, then renames the file with productId, its upload time and its type.
     * For productId 3, uploadTime 1000 and a null type, the name is "3_1000.mp4". The item goes in
     * at index 0, so the newest upload is listed first, and only that row is inserted.
     */
    override fun onFileUploadSuccess(
        fileUploadReq: FileUploadReq
    ) {
        uploadingDialog?.dismiss()
        chooseDialog?.dismiss()

        fileUploadReq.name = UploadConfig.generateName(
            productId,
            fileUploadReq.uploadTime,
            fileUploadReq.type ?: "mp4"
        )

        LogUtils.debug(
            "${fileUploadReq.name}    ${fileUploadReq.size}   ${fileUploadReq.type}   ${fileUploadReq.url}"
        )

        datas.add(
            0,
            fileUploadReq
        )
        adapter.notifyItemInserted(
            0
        )
    }

    private fun handleChooseImg(
        data: Intent
    ) {
        Matisse.obtainPathResult(
            data
        )?.apply {
            val selectedVideoPath = this[0] ?: return


            // The empty branch accepts the png, jpeg and jpg suffixes; any other path, including
            // an upper-case suffix, gets the toast.
            if (selectedVideoPath.endsWith(
                    "png"
                ) || selectedVideoPath.endsWith(
                    "jpeg"
                ) || selectedVideoPath.endsWith(
                    "jpg"
                )) {
            } else {
                ToastUtils.show(
                    this@HwUploadActivity,
                    "暂不支持添加该格式文件"
                )
                return
            }

            if (!checkSizeValid(
                    selectedVideoPath
                )) {
                return
            }
            showUploadingDialog()

            presenter.uploadImage(
                selectedVideoPath
            )
        }
    }

    /**
     * The default limit is 50 × 1048576 = 52428800 bytes. A missing or empty file fails first with
     * its own toast, because File.length is 0 for a missing file and validate alone would pass it.
     * Otherwise a 52428800-byte file passes and a 52428801-byte file fails. The second toast text
     * names 50 itself, so it matches only the default limit.
     */
    private fun checkSizeValid(
        path: String,
        size: Long = 50 * UploadConfig.maxSize()
    ): Boolean {
        val videoFile = File(
            path
        )
        return if (!videoFile.exists() || videoFile.length() <= 0) {
            ToastUtils.show(
                this,
                "文件内容为空"
            )
            false
        } else if (UploadConfig.validate(
                path,
                size
            )) {
            true
        } else {
            ToastUtils.show(
                this,
                "请上传低于50M的附件"
            )
            false
        }
    }
}

/**
 * Names, size limits and checks of uploaded homework files.
 */
private object UploadConfig {
    /** 1 MB; a file may be 50 of it. */
    fun maxSize() = 1024L * 1024L

    /** For example productId 7, a file of 1600000000000 as pdf: "7_1600000000000.pdf". */
    fun generateName(productId: Long, uploadTime: Long, type: String) = "${productId}_$uploadTime.$type"

    /**
     * The limit is inclusive: a length equal to size passes.
     */
    fun validate(path: String, size: Long) = File(path).length() <= size
}
