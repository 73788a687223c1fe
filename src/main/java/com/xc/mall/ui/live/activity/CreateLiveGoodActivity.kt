/*
 * Collects the settings for a live room (title, brief, cover image, start and end time, audio or
 * video type, and orientation) into a single CreateLiveVo held in createLiveVo. initView both
 * reads that object and wires listeners to it, so it relies on initData having already set it from
 * the launching intent. Every edit writes into the object and then calls refreshNextButton, which
 * enables btnNext only once all required fields are present. Pressing btnNext passes the object to
 * the presenter's createLive, and onCreateSuccess is where the screen ends. Times are picked with
 * a date dialog followed by a time dialog, which share pickerCalendar, and chooseFlag decides
 * whether the result becomes the start or the end.
 */
package com.xc.mall.ui.live.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.xc.mall.R
import com.xc.mall.bean.custome.LiveOrientation
import com.xc.mall.bean.entity.CreateLiveVo
import com.xc.mall.util.GlideImageLoader as ImageLoaderEngine
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.dialog.ChoiceDialog
import com.xc.mall.ui.dialog.DatePickerDialog as DateDialog
import com.xc.mall.ui.dialog.TimeDialog
import com.xc.mall.ui.dialog.MessageDialog as YesNoDialog2
import com.xc.mall.ui.live.presenter.CreateLiveGoodPresenter
import com.xc.mall.ui.live.view.CreateLiveGoodView
import com.xc.mall.widget.TitleBar
import com.xc.xclib.photo.PhotoLoader as ImageLoader
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_create_live_good.*
import app.ui.common.TimeUtil as DateUtil
import app.ui.common.XCToast as ToastUtils
import permissions.dispatcher.PermissionRequest
import java.util.Calendar

/**
 * 创建直播间
 */
class CreateLiveGoodActivity : XCActivity<CreateLiveGoodPresenter>(),
    CreateLiveGoodView {
    override fun getLayoutId(): Int {
        return R.layout.activity_create_live_good
    }

    override fun getContext(): Context {
        return this
    }

    // 日期选择框
    private var dateDialog: DateDialog? = null
    // 横竖屏选择弹框
    private var orientationDialog: ChoiceDialog<LiveOrientation>? = null
    // 选择权限弹框
    private var rationaleDialog: YesNoDialog2? = null
    // 时间选择框
    private var timeDialog: TimeDialog? = null
    // 日历
    private lateinit var pickerCalendar: Calendar
    // 开始和结束
    private var chooseFlag = 0
    // 提交数据
    private var createLiveVo: CreateLiveVo? = null
    // 竖屏横屏
    private val orientations = LiveOrientation.getList()
    /**
     * Used by setStartTime and setEndTime to show the picked times as month, day and 24-hour clock
     * time.
     */
    private val timeFormat = "MM月dd日 HH:mm"
    /**
     * onActivityResult matches on this code to route the photo picker's result to handleChoose.
     */
    private val REQUEST_CODE_CHOOSE = 1089

    /**
     * 刷新直播类型
     */
    private fun refreshLiveType() {
        // A liveType of 2 means audio and hides the orientation row. Any other value, null
        // included, is shown as video with the orientation row visible.
        val type = createLiveVo?.liveType
        if (type == 2) {
            rlOrientation.visibility = View.GONE
            setLiveTypeActive(llAudio, tvAudio0, tvAudio1, true)
            setLiveTypeActive(llVideo, tvVideo0, tvVideo1, false)
        } else {
            rlOrientation.visibility = View.VISIBLE
            setLiveTypeActive(llAudio, tvAudio0, tvAudio1, false)
            setLiveTypeActive(llVideo, tvVideo0, tvVideo1, true)
        }
    }

    /**
     * Sets the activated state on the container and on both labels together, so the selected tab
     * is styled as a whole.
     */
    private fun setLiveTypeActive(convertView: View, tv0: View, tv1: View, activate: Boolean) {
        convertView.isActivated = activate
        tv0.isActivated = activate
        tv1.isActivated = activate
    }

    private fun setStartTime() {
        // 开始时间
        val startTime = createLiveVo?.startTime
        // When no time is set yet, the text keeps whatever the layout shows.
        startTime ?: return
        tvStart.text = DateUtil.formatTime(startTime, timeFormat)
    }

    private fun setEndTime() {
        // 结束时间
        val endTime = createLiveVo?.endTime
        endTime ?: return
        tvEnd.text = DateUtil.formatTime(endTime, timeFormat)
    }

    private fun loadImg() {
        // 封面
        val img = createLiveVo?.picUrl
        ImageLoader.load(this, ivChoose, img, 1, R.mipmap.ic_create_live_cover)
    }

    /**
     * The dialog is built on first use and reused after that, so its callback is fixed at
     * creation. Picking a date writes the year, month and day into pickerCalendar and then opens
     * the time picker.
     */
    private fun showDatePicker() {
        dateDialog?.apply {
            if (!isShowing()) {
                show()
            }
        } ?: run {
            dateDialog = DateDialog(this, { year, month, day ->
                pickerCalendar.set(year, month, day)
                showTimePicker()
            })
            dateDialog?.show()
        }
    }

    private fun showTimePicker() {
        timeDialog?.apply {
            if (!isShowing()) {
                show()
            }
        } ?: run {
            // Validates against the opposite bound. For example, with an end of 09:00, choosing a
            // start of 10:00 gives time >= endTime, so an error shows and startTime stays
            // unchanged. Equal times are rejected in both directions. A missing opposite bound
            // accepts any value.
            timeDialog = TimeDialog(this, { hour, minute ->
                pickerCalendar.set(Calendar.HOUR_OF_DAY, hour)
                pickerCalendar.set(Calendar.MINUTE, minute)
                val time = pickerCalendar.timeInMillis
                // chooseFlag is set by the rlStart or rlEnd click before the date dialog opens,
                // and it is read here once both dialogs are done.
                if (chooseFlag == stateIdle) {
                    val endTime = createLiveVo?.endTime
                    if (endTime != null && time >= endTime) {
                        showTimeError()
                    } else {
                        createLiveVo?.startTime = time
                        setStartTime()
                    }
                } else {
                    val startTime = createLiveVo?.startTime
                    if (startTime != null && time <= startTime) {
                        showTimeError()
                    } else {
                        createLiveVo?.endTime = time
                        setEndTime()
                    }
                }
                refreshNextButton()
            })
            timeDialog?.show()
        }
    }

    private fun showOrientationDialog() {
        orientationDialog?.apply {
            if (!isShowing()) {
                show()
            }
        } ?: run {
            // Stores the option's numeric orientation in proportionType and shows its label text.
            orientationDialog = ChoiceDialog(this, orientations, { orientation ->
                createLiveVo?.proportionType = orientation.orientation
                tvOrientation.text = orientation.str
                refreshNextButton()
            })
            orientationDialog?.show()
        }
    }

    private fun showTimeError() {
        ToastUtils.show(this, "开始时间必须小于结束时间")
    }

    fun showPermissionNeverHint() {
        ToastUtils.show(this, "无法获取拍照以及相册权限, 请去系统设置中修改")
    }

    fun showPermissionDeniedHint() {
        ToastUtils.show(this, "无法获取拍照以及相册权限, 请去系统设置中修改")
    }

    fun showRationale(request: PermissionRequest) {
        rationaleDialog?.apply {
            if (!isShowing()) {
                show()
            }
        }
            ?: run {
                rationaleDialog =
                    YesNoDialog2(this, "提示", "为了获取图片, 请打开权限") { request.proceed() }
                rationaleDialog?.show()
            }
    }

    /**
     * 打开图片选择
     */
    fun openPhotoPicker() {
        // Allows exactly one JPEG or PNG image, either from the gallery or captured with the
        // camera through the given file provider authority. The result comes back in
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this).choose(
            setOf(MimeType.JPEG, MimeType.PNG)
        )
            .countable(true)
            .maxSelectable(1)
            .imageEngine(ImageLoaderEngine())
            .capture(true)
            .captureStrategy(
                CaptureStrategy(false, "com.xc.mall.fileProvider")
            )
            .theme(R.style.Matisse_xcMall)
            .forResult(REQUEST_CODE_CHOOSE)
    }

    private fun handleChoose(data: Intent?) {
        val selected = Matisse.obtainPathResult(data)

        // Only one image can be selected, so the first path is the chosen cover. A null result
        // changes nothing.
        selected?.get(0)?.let {
            createLiveVo?.picUrl = it
            loadImg()
            refreshNextButton()
        }
    }

    /**
     * 刷新下一步按钮
     */
    private fun refreshNextButton() {
        // Copied into a local val so the null check smart-casts for the conditions below. For
        // example, a video live with proportionType 3 stays disabled. An audio live (type 2) skips
        // the orientation check entirely. A startTime of 0 counts as unset.
        val vo = createLiveVo
        val b = vo != null
                && !vo.name.isNullOrBlank()
                && !vo.picUrl.isNullOrBlank()
                && (vo.startTime ?: 0L) > 0
                && (vo.endTime ?: 0L) > 0
                && (vo.liveType == 2 || (vo.proportionType ?: -1) in arrayOf(1, 2))
        btnNext.isEnabled = b
    }

    fun click(view: View) {
        // 已创建的直播不允许修改直播类型
        val liveId = createLiveVo?.liveId
        // A non-null liveId means the live room already exists, so its type is locked and the
        // click is ignored.
        if (liveId != null) return
        //点击直播类型
        val liveType = if (view.id == R.id.llAudio) 2 else 1
        createLiveVo?.liveType = liveType
        refreshLiveType()
        refreshNextButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CHOOSE -> {
                    handleChoose(data)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Also forwards to the two-argument onRequestPermissionsResult, which handles the
        // permission outcome for the photo picker.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun initData() {
        super.initData()
        val serializableExtra = intent.getSerializableExtra("param_common_data")
        // A missing extra, or one of a different type, produces a fresh empty CreateLiveVo, so
        // createLiveVo is non-null from here on.
        createLiveVo = (serializableExtra as? CreateLiveVo) ?: CreateLiveVo()
    }

    override fun createPresenter() {
        mPresenter = CreateLiveGoodPresenter(this)
    }

    override fun initView() {
        titleBar.run title@{
            // Assigning mTitleBar runs its setter, which calls initTitleBar.
            mTitleBar = this
        }
        etTitle.run title@{
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    createLiveVo?.name = s?.toString()
                    refreshNextButton()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
        etContent.run title@{
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    createLiveVo?.brief = s?.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
        rlStart.run description@{
            // Created before either click listener can open a dialog. Start and end share this one
            // instance, so a new pick begins from whatever date the previous pick left in it.
            pickerCalendar = Calendar.getInstance()
            setOnClickListener {
                chooseFlag = stateIdle
                showDatePicker()
            }
        }
        rlEnd.run description@{
            setOnClickListener {
                chooseFlag = stateReady
                showDatePicker()
            }
        }
        rlOrientation.run description@{
            setOnClickListener {
                showOrientationDialog()
            }
        }
        ivChoose.run description@{
            setOnClickListener {
                // Goes through the permission-checking entry point rather than calling
                // openPhotoPicker directly.
                openPhotoPickerWithPermissionCheck()
            }
        }
        llAudio.run description@{
            setOnClickListener(this@CreateLiveGoodActivity::click)
        }
        llVideo.run description@{
            setOnClickListener(this@CreateLiveGoodActivity::click)
        }
        // setText fires the TextWatchers above, which write the same values back and refresh the
        // button.
        etTitle.setText(createLiveVo?.name)
        etContent.setText(createLiveVo?.brief)
        tvOrientation.text =
            LiveOrientation.getList().firstOrNull { createLiveVo?.proportionType == it.orientation }?.str
                ?: "请选择"
        // A new live room (no liveId) can switch freely between both type tabs. For an existing
        // room, only the tab matching its current type is enabled, and the labels render disabled.
        val edit = createLiveVo?.liveId == null
        if (edit) {
            llVideo.isEnabled = true
            llAudio.isEnabled = true
        } else {
            val b = createLiveVo?.liveType == 1
            llVideo.isEnabled = b
            llAudio.isEnabled = !b
        }
        tvAudio0.isEnabled = edit
        tvAudio1.isEnabled = edit
        tvVideo0.isEnabled = edit
        tvVideo1.isEnabled = edit

        // Populates the cover, times and button state from the loaded object after the listeners
        // are attached.
        loadImg()
        setStartTime()
        setEndTime()
        refreshNextButton()
        refreshLiveType()
        btnNext.setOnClickListener {
            // Nothing is submitted when createLiveVo is null.
            createLiveVo?.let { mPresenter?.createLive(it) }
        }
    }

    /**
     * 跳转到下一步
     */
    override fun onCreateSuccess(createLiveVo: CreateLiveVo) {
        // Opens the push preview only when the object this screen was started with had no gid. It
        // passes the gid returned by the presenter, or 0 if none came back. The screen finishes
        // either way.
        if (this.createLiveVo?.gid == null) {
            LivePushPreviewGoodActivity.start(this, createLiveVo.gid ?: 0)
        }
        finish()
    }

    /**
     * stateIdle and stateReady are the two values chooseFlag uses, meaning start time and end time
     * respectively.
     */
    companion object {
        // 开始时间
        val stateIdle = 0
        // 结束时间
        var stateReady = 1
            private set

        /**
         * Passes the optional object under the same key initData reads. Passing null opens an
         * empty form for a new live room.
         */
        public fun start(context: Context?, createLiveVo: CreateLiveVo? = null) {
            context?.startActivity(
                Intent(context, CreateLiveGoodActivity::class.java)
                    .putExtra("param_common_data", createLiveVo)
            )
        }
    }

    /**
     * The setter runs initTitleBar on every assignment, including null.
     */
    private var mTitleBar: TitleBar? = null
        set(value) {
            field = value
            initTitleBar(value)
        }
}
