/*
 * Shows and edits the signed-in user's profile: avatar, gender, nickname, location and phone. The
 * presenter loads the user into showUser, which caches the UserVo and fills each text view. Each
 * edit, whether from a dialog or a returned activity result, updates that cached UserVo, refreshes
 * its own view, then calls presenter.changeUserInfo with just the edited field. An avatar change
 * runs through picker, crop and upload, linked by request codes in onActivityResult and by the
 * shared filePath field. The gender, city and permission dialogs are built on first use and reused
 * after that.
 */
package com.xc.mall.ui.mine.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import user.session.UserSession
import app.ui.common.XCToast as AppToast
import app.ui.common.CommonDialog
import app.ui.common.FileUtil
import app.ui.common.ScreenUtil
import com.aigestudio.wheelpicker.WheelPicker
import com.xc.mall.R
import com.xc.mall.bean.custome.GenderEnum
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.ui.mine.view.UserView
import com.xc.mall.ui.base.BaseMediaActivity
import com.xc.mall.ui.dialog.CityDialog as CityPickerDialog
import com.xc.mall.ui.dialog.MessageDialog
import com.xc.mall.ui.mine.presenter.MyInfoManagePresenter
import com.xc.mall.util.GlideImageLoader
import com.xc.xclib.photo.PhotoLoader
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.activity_mine_info_manage.*
import permissions.dispatcher.PermissionRequest
import java.io.File

class MyInfoManageActivity : BaseMediaActivity<MyInfoManagePresenter>(), UserView {
    /**
     * Stays null until showUser runs. Until then the safe calls below skip the field writes.
     */
    private var userVo: UserVo? = null
    /**
     * Built once in showGenderDialog and kept so later taps show the same dialog.
     */
    internal var genderDialog: Dialog? = null
    private var cityDialog: CityPickerDialog? = null
    private var grantDialog: MessageDialog? = null

    /**
     * This value and REQUEST_CODE_CHOOSE are matched in onActivityResult, so each must differ from
     * the other and from UCrop.REQUEST_CROP.
     */
    internal val REQ_NICK = 1086
    private var REQUEST_CODE_CHOOSE = 1087
    /**
     * handleChoose sets this to the picked image's path. handleCrop reads it back to rebuild the
     * crop destination.
     */
    private var filePath = ""

    override fun initData() {
        super.initData()
        bindTitleBar(titleBar)
        rlAvatar.apply {
            setOnClickListener(ChooseImageClickListener(this@MyInfoManageActivity))
        }
        rlGender.apply {
            setOnClickListener(InfoManageClickListener(this@MyInfoManageActivity))
        }
        rlNick.apply {
            setOnClickListener(NicknameEditClickListener(this@MyInfoManageActivity))
        }
        rlLoc.apply {
            setOnClickListener(InfoItemClickListener(this@MyInfoManageActivity))
        }
        rlAddress.apply {
            setOnClickListener(AddressListClickListener(this@MyInfoManageActivity))
        }
        rlPhone.apply {
            setOnClickListener(PhoneBindClickListener(this@MyInfoManageActivity))
        }
        rlExchange.apply {
            setOnClickListener(LogoutClickListener(this@MyInfoManageActivity))
        }
        rlLogout.apply {
            setOnClickListener(LogoutConfirmClickListener(this@MyInfoManageActivity))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are dropped for all three flows, so nothing changes.
        if(resultCode != RESULT_OK) return
        if (requestCode == REQ_NICK) {
            onNickResult(data)
        }
        else if (requestCode == REQUEST_CODE_CHOOSE) {
            handleChoose(data)
        }
        else if(requestCode == UCrop.REQUEST_CROP){
            handleCrop(data)
        }

    }

    private fun handleCrop(data: Intent?) {
        data?.apply {
            // Rebuilds the same destination handleChoose gave UCrop. If the cropped file exists it
            // is used; otherwise the uncropped pick is used. Intent contents beyond the null check
            // are not read.
            FileUtil.getRootFileFromPath(this@MyInfoManageActivity, filePath).apply {
                if(exists()){
                    changeAvatar(absolutePath)
                }else{
                    changeAvatar(filePath)
                }
            }
        }
    }

    private fun handleChoose(data: Intent?) {
        // A null path list ends the flow with no crop started.
        val result = Matisse.obtainPathResult(data)
                ?: return
        // Only the first path is used, which matches maxSelectable(1) in showChoose.
        result[0]?.apply {
            val width = ScreenUtil.getScreenWidth(this@MyInfoManageActivity)
            filePath = this
            val dest = FileUtil.getRootFileFromPath(this@MyInfoManageActivity, this).absolutePath
            // Crop the picked image to a square before it is used as the avatar
            UCrop.of(Uri.fromFile(File(this)), Uri.fromFile(File(dest))).apply{
                withAspectRatio(1f, 1f)
                withOptions(UCrop.Options().apply{
                    setToolbarColor(ContextCompat.getColor(this@MyInfoManageActivity, R.color.black_36))
                    setStatusBarColor(ContextCompat.getColor(this@MyInfoManageActivity, R.color.black_36))
                    setActiveWidgetColor(ContextCompat.getColor(this@MyInfoManageActivity, R.color.black_36))
                    setHideBottomControls(true)
                })
                // Caps both sides at the screen width, so a 1080-pixel-wide screen gives at most
                // 1080x1080.
                withMaxResultSize(width,  width)
                start(this@MyInfoManageActivity)
            }
        }


    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Also forwards the code and results to the two-argument overload.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onNickResult(data: Intent?) {
        data?.apply {
            // The non-null assertion throws if the returning screen did not put this extra.
            val name = getStringExtra("result_common_data")!!
            // Skips the view refresh and the server call when the nickname is unchanged.
            if (name != userVo?.nickname) {
                userVo?.nickname = name
                setNickTv()
                presenter.changeUserInfo(nickname = name)
            }
        }
    }

    fun showGenderDialog() {
        // The elvis branch below runs only while genderDialog is still null.
        genderDialog?.apply {
            if (!isShowing) {
                show()
            }
        } ?: CommonDialog(R.layout.dialog_invite_choice, widthRatio = 1.0f, gravityBottom = true)
                .createDialog(this@MyInfoManageActivity)
                .apply {
                    val picker = findViewById<WheelPicker>(R.id.wpChoices)!!.apply {
                        // The wheel lists Male then FeMale, so positions 0 and 1 hold those
                        // labels.
                        setData(listOf(GenderEnum.Male.genderDesc,
                                GenderEnum.FeMale.genderDesc))
                    }
                    findViewById<View>(R.id.tvCancel)?.setOnClickListener(
                            CancelDialogClickListener(this@MyInfoManageActivity))
                    findViewById<View>(R.id.tvConfirm)?.setOnClickListener(
                            GenderPickClickListener(picker, this@MyInfoManageActivity))
                }.apply {
                    // Storing the dialog sends later calls down the reuse branch above.
                    genderDialog = this
                    genderDialog?.show()
                }
    }

    fun onGenderSelected(genderEnum: GenderEnum) {
        // Gender is kept as the enum ordinal, so the comparison and the stored value both use
        // ordinals.
        if (userVo?.gender != genderEnum.ordinal) {
            userVo?.gender = genderEnum.ordinal
            setGenderTv()
            // UNKNOWN changes only the local text; it is never sent to the presenter.
            if (genderEnum != GenderEnum.UNKNOWN) {
                presenter.changeUserInfo(gender = genderEnum.ordinal)
            }
        }
    }

    fun showLocDialog() {
        // Same build-once pattern as the gender dialog, tracked in cityDialog.
        cityDialog?.apply {
            if (!isShowing) {
                show()
            }
        } ?: CityPickerDialog(this, ProfileUpdateCallback(this))
                .apply {
                    cityDialog = this
                    cityDialog?.show()
                }
    }

    fun onLocSelected(province: String?, city: String?) {
        // A null province or city becomes the literal "null" here. For example, "Zhejiang" with a
        // null city gives "Zhejiang null", which the contains check rejects. A real name
        // containing "null" is rejected too.
        val loc = "$province $city"
        if (loc.isNotBlank() && !loc.contains("null")) {
            if (loc != userVo?.city) {
                userVo?.city = loc
                setLocTv()
                // The cache holds the joined string, while the presenter gets province and city
                // separately.
                presenter.changeUserInfo(province = province, city = city)
            }
        }
    }

    private fun setLocTv() {
        tvLoc.apply {
            text = userVo?.city
        }
    }

    override fun initView() {
        super.initView()
        // The presenter is set here so it exists before afterInit calls loadUserInfo.
        setPresenter(MyInfoManagePresenter(this))
    }

    override fun getLayoutId() = R.layout.activity_mine_info_manage

    override fun afterInit() {
        // The loaded user comes back through showUser.
        presenter.loadUserInfo()
    }

    override val context: Context get() = this

    override fun showUser(user: UserVo) {
        userVo = user

        ivAvatar.apply {
            PhotoLoader.load(this@MyInfoManageActivity, this, user.avatar, isCircle = true)
        }
        setGenderTv()
        setNickTv()
        setLocTv()
        setPhoneTv()
    }

    private fun setGenderTv() {
        tvGender.apply {
            text = GenderEnum.getInstance(userVo?.gender).genderDesc
        }
    }

    private fun setNickTv() {
        tvNickname.apply {
            text = userVo?.nickname
        }
    }

    override fun onResume() {
        super.onResume()
        // The phone comes from UserSession, not userVo. It is re-read on every resume, so a number
        // changed on another screen shows on return.
        setPhoneTv()
    }

    private fun setPhoneTv() {
        tvPhone.apply {
            text = UserSession.user?.phone
        }
    }


    fun permissionNever() {
        // Shares its message with permissionDenied.
        AppToast.show(this, "无法获取拍照以及相册权限, 请去系统设置中修改")
    }

    fun permissionDenied() {
        AppToast.show(this, "无法获取拍照以及相册权限, 请去系统设置中修改")
    }

    fun showChoose() {
        // Allows a single image, either picked or taken with the camera. The authority string must
        // match a FileProvider declared for the app.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .imageEngine(GlideImageLoader())
                .capture(true)
                .captureStrategy(CaptureStrategy(false, "com.xc.mall.fileProvider"))
                .theme(R.style.Matisse_xcMall)
                .forResult(REQUEST_CODE_CHOOSE)
    }

    /**
     * Reached through UserView. It writes the given path into the session user's avatar and
     * reloads the circular image from it.
     */
    override fun showToast2(path: String) {
        UserSession.user?.apply {
            avatar = path
        }
        ivAvatar.apply {
            PhotoLoader.load(this@MyInfoManageActivity, this, path, isCircle = true)
        }
    }


    private fun changeAvatar(path: String) {
        ivAvatar.apply {
            PhotoLoader.load(this@MyInfoManageActivity, this, path, isCircle = true)
        }
        // The local file is shown at once; compression and upload are left to the presenter.
        presenter.compressAndUpload(path)
    }

    fun showRationale(request: PermissionRequest) {
        // Reuses the rationale dialog if one exists. Otherwise the branch below builds one whose
        // confirm action receives the pending request.
        grantDialog?.apply {
            if (!isShowing) {
                show()
            }
        } ?: MessageDialog(this, "提示", "当为了获取图片, 请打开权限",
                confirmAction = PermissionProceedCallback(this, request))
                .apply {
                    grantDialog = this
                    grantDialog?.show()
                }
    }


    companion object {
        /**
         * With a null context nothing is started.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, MyInfoManageActivity::class.java))
        }
    }
}
