/*
 * Shows an event sign-up form for an order, lets the user fill it in or view it read-only, and
 * submits it. The start methods put the order number, form id, course plan id and edit flag into
 * the Intent. onPreCreate reads them, and afterInit asks the presenter for the form. showAtyForm
 * decodes the form definition into applyForm, which sets the fixed rows that are shown and
 * required, and fills dynamicFeature with one view per checked extra field. One shared TextWatcher
 * runs checkValid to enable the submit button. submitApply copies the inputs into applyVo and
 * sends it, and showFormResult handles the reply.
 */
package com.xc.mall.ui.order

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import app.ui.common.ActivityStack
import app.ui.common.MoshiUtil
import app.ui.common.XCToast
import app.ui.common.getValue as getTxtValue
import app.ui.common.setVisibleBoolean as setVisibleByBoolean
import com.squareup.moshi.Types
import com.xc.mall.R
import com.xc.mall.bean.entity.AtyApplyForm
import com.xc.mall.bean.entity.AtyFormFeature
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.ui.base.BaseXCActivity
import com.xc.mall.ui.dialog.CityDialog as CityPickerDialog
import com.xc.mall.ui.order.presenter.AtyOrderApplyPresenter
import com.xc.mall.ui.order.view.OffOrderApplyView
import com.xc.mall.widget.AtyFormView
import com.xc.mall.widget.AtyTxtLayout
import com.xc.mall.widget.FormFeatureView
import com.xc.mall.widget.TitleBar
import com.xc.xclib.dto.BaseDTO
import kotlinx.android.synthetic.main.activity_aty_order_apply.*

class AtyOrderApplyActivity : BaseXCActivity<AtyOrderApplyPresenter>(), OffOrderApplyView {

    // Set in onPreCreate, and "" when the extra is missing; a blank value puts the screen into
    // edit mode.
    private lateinit var orderSn: String
    // Stays 0 when the extra is absent, because the current value is the getLongExtra default.
    private var id = 0L
    private var coursePlanId = 0L
    // Loaded form data; submitApply writes the inputs back into this object and sends it.
    internal var applyVo: AtyFormVo? = null

    // Field switches decoded from applyVo.appForm; each true flag shows a row and makes it
    // required in checkValid.
    internal var applyForm: AtyApplyForm? = null

    private var cityDialog: CityPickerDialog? = null

    // True when no order number was given; it decides whether submit sends id or orderSn plus
    // coursePlanId.
    private var edit = false
    // False gives a read-only view: inputs are disabled, submit is hidden and no watcher is
    // attached.
    private var editable: Boolean = true


    companion object {
        /**
         * Passes no order number, so the opened screen is always in edit mode and uses formId as
         * id.
         */
        fun start(context: Context?, formId: Long, isEdit: Boolean) = start(context, null, formId, null, isEdit)

        fun start(
            context: Context?,
            orderSn: String? = null,
            id: Long? = null,
            coursePlanId: Long? = null,
            editable: Boolean = true
        ) {
            // With a null context nothing is started.
            context?.run {
                val intent = Intent(this, AtyOrderApplyActivity::class.java)
                intent.putExtra("param_order_sn", orderSn)
                intent.putExtra("param_common_data", id)
                intent.putExtra(OrderParams.coursePlanIdKey, coursePlanId)
                intent.putExtra(OrderParams.enableEditKey, editable)
                this.startActivity(intent)
            }
        }

    }

    override fun onPreCreate() {
        super.onPreCreate()
        orderSn = intent.getStringExtra("param_order_sn") ?: ""
        id = intent.getLongExtra("param_common_data", id)
        coursePlanId = intent.getLongExtra(OrderParams.coursePlanIdKey, coursePlanId)
        // Example: a screen started through the formId overload gets "" here, so edit becomes
        // true.
        edit = orderSn.isBlank()
        editable = intent.getBooleanExtra(OrderParams.enableEditKey, true)
    }

    override fun initView() {
        // Created here because afterInit and submitApply both call it.
        presenter = AtyOrderApplyPresenter(this)
    }

    override fun afterInit() {
        presenter.getApplyForm(orderSn, id, edit)
    }

    override fun initData() {
        titleBar.bind()

        // 当前所在地区
        rlNowLoc.setOnClickListener { showCityDialog() }

        btnSubmit.setOnClickListener { submitApply() }

        // In read-only mode the watcher is never attached, so the submit button state is never
        // recalculated.
        if (!editable) {
            // 联系电话
            etPhone.isEnabled = false
            // 申请人姓名
            etName.isEnabled = false
            // 申请人身份证
            etIdCard.isEnabled = false
            // 微信号
            etWechatNo.isEnabled = false
            // 公司/学校或者其他
            etCompany.isEnabled = false
            // 品牌
            etBrand.isEnabled = false
            // 现任职务
            etJob.isEnabled = false
            // 当前所在地区
            rlNowLoc.isEnabled = false
            // 收货地址
            etRecAddress.isEnabled = false
            // 男
            rbMale.isEnabled = false
            // 女
            rbFemale.isEnabled = false
            // 提交
            btnSubmit.visibility = View.GONE
            // Removes the drawables from the location text, because the picker cannot open while
            // its row is disabled.
            tvNowLoc.setCompoundDrawablesRelative(null, null, null, null)
            titleBar.setCenterTitle("报名信息")
        } else {
            // All inputs share one watcher, so any change re-checks the whole form.
            etPhone.addTextChangedListener(watcher)
            etName.addTextChangedListener(watcher)
            etIdCard.addTextChangedListener(watcher)
            etWechatNo.addTextChangedListener(watcher)
            etCompany.addTextChangedListener(watcher)
            etJob.addTextChangedListener(watcher)
            etBrand.addTextChangedListener(watcher)
            etRecAddress.addTextChangedListener(watcher)
            // Watched too, because the city dialog changes this text without any typing.
            tvNowLoc.addTextChangedListener(watcher)
        }
    }

    override fun onBackPressed() {
        // Runs before super so the list page may be started before this activity closes.
        openApplyManage()
        super.onBackPressed()
    }

    override fun titleLeftClick(view: View) {
        openApplyManage()
        super.titleLeftClick(view)
    }

    /**
     * 去报名列表页面
     */
    private fun openApplyManage() {
        // Opens the manage list only when neither list screen is already in the stack, so a second
        // copy is not stacked.
        if (ActivityStack.instance.findActivity(ApplyAtyManageActivity::class.java) == null
            && ActivityStack.instance.findActivity(ChooseAtyApplyListActivity::class.java) == null
        ) {
            ApplyAtyManageActivity.start(this, orderSn)
        }
    }

    override fun showAtyForm(atyFormVo: AtyFormVo) {
        applyVo = atyFormVo
        // If decoding yields null, no fixed rows are filled and checkValid accepts everything.
        applyForm =
            MoshiUtil.fromJson(atyFormVo.appForm, Types.newParameterizedType(AtyApplyForm::class.java))
        applyForm?.run {
            // 联系电话
            rlPhone.setVisibleByBoolean(cellphone) { etPhone.setText(atyFormVo.contactCellphone) }
            // 申请人姓名
            rlName.setVisibleByBoolean(userName) { etName.setText(atyFormVo.applicantName) }
            // 申请人身份证
            rlIdCard.setVisibleByBoolean(idcard) { etIdCard.setText(atyFormVo.applicantIdcard) }
            // 微信号
            rlWechatNo.setVisibleByBoolean(wxChatNo) { etWechatNo.setText(atyFormVo.wechatNo) }
            // 公司/学校或者其他
            rlCompany.setVisibleByBoolean(company) { etCompany.setText(atyFormVo.company) }
            // 品牌
            rlBrand.setVisibleByBoolean(brand) { etBrand.setText(atyFormVo.brand) }
            // 现任职务
            rlJob.setVisibleByBoolean(jobTitle) { etJob.setText(atyFormVo.jobTitle) }

            // 男/女
            rlGender.setVisibleByBoolean(gender) {
                // gender true means female; the two buttons are always set as opposites.
                rbFemale.isChecked = atyFormVo.gender
                rbMale.isChecked = !atyFormVo.gender
            }
            // 当前所在地区
            rlNowLoc.setVisibleByBoolean(homeCity) {
                // area is passed but setNowLocTv does not show it.
                setNowLocTv(atyFormVo.province, atyFormVo.city, atyFormVo.area)
            }
            // 收货地址
            rlRecAddress.setVisibleByBoolean(receivingAddress) {
                etRecAddress.setText(atyFormVo.receivingAddress)
            }

            // Holds the saved answers for extra fields, matched to definitions by title below.
            val value = atyFormVo.feature
            val fs = MoshiUtil.fromJson(
                value
                , Types.newParameterizedType(List::class.java, AtyFormFeature::class.java)
            ) as List<AtyFormFeature>?

            feature?.forEach {
                // Only checked definitions get a view; unchecked ones are neither shown nor
                // validated.
                if (it.checked) {
                    // Date-type fields get a FormFeatureView; every other type gets an
                    // AtyTxtLayout.
                    val view = if (it.type == AtyFormFeature.TYPE_DATE) {
                        FormFeatureView(this@AtyOrderApplyActivity)
                    } else {
                        AtyTxtLayout(this@AtyOrderApplyActivity)
                    }
                    // Takes the first saved answer with the same title, or "" if none. Example:
                    // definition "Size" and saved [{title "Size", value "L"}] give "L".
                    var s = fs?.firstOrNull { f -> it.title == f.title }?.value ?: ""
                    it.value = s

                    // Attached before bind, so the value set during bind can already trigger a
                    // re-check.
                    if (editable) {
                        view.addTextWatcher(watcher)
                    }

                    view.bind(it, editable)
                    // List order matches on-screen order; checkValid and submitApply walk it in
                    // this order.
                    dynamicFeature.add(view)
                    llContent.addView(
                        view,
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            }
        }
    }

    internal fun setNowLocTv(province: String?, city: String?, area: String?) {
        // Null parts become empty. Example: province "Guangdong" and city null show "Guangdong".
        tvNowLoc.text = "${province ?: ""}${city ?: ""}"
    }

    // Filled by showAtyForm; each entry is one extra field that must be non-blank.
    private val dynamicFeature = arrayListOf<AtyFormView>()

    // 输入变化时根据表单是否填写完整切换提交按钮状态
    private val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Runs silently with toast false; the location check reads applyVo.province, not any
            // typed text.
            btnSubmit.isEnabled = checkValid(
                etPhone.getTxtValue(),
                etName.getTxtValue(),
                etIdCard.getTxtValue(),
                etWechatNo.getTxtValue(),
                etCompany.getTxtValue(),
                etJob.getTxtValue(),
                etBrand.getTxtValue(),
                etRecAddress.getTxtValue()
            )
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private fun submitApply() {
        // Does nothing until the form has loaded into applyVo.
        applyVo?.run {
            val phone = etPhone.getTxtValue()
            contactCellphone = phone

            val name = etName.getTxtValue()
            applicantName = name

            val idCard = etIdCard.getTxtValue()
            applicantIdcard = idCard

            val wechatNo = etWechatNo.getTxtValue()
            this.wechatNo = wechatNo

            val company = etCompany.getTxtValue()
            this.company = company

            val job = etJob.getTxtValue()
            jobTitle = job

            val brand = etBrand.getTxtValue()
            this.brand = brand

            val receivingAddress = etRecAddress.getTxtValue()
            this.receivingAddress = receivingAddress

            // Stored as true for female, matching how showAtyForm reads it.
            this.gender = rbFemale.isChecked

            // With toast true, the first missing field is reported to the user and nothing is
            // sent.
            if (checkValid(
                    contactCellphone,
                    applicantName,
                    applicantIdcard,
                    this.wechatNo,
                    this.company,
                    jobTitle,
                    this.brand,
                    this.receivingAddress,
                    true
                )
            ) {
                // Edit mode identifies the form by id; otherwise by order number and course plan
                // id.
                if (edit) {
                    id = this@AtyOrderApplyActivity.id

                } else {
                    orderSn = this@AtyOrderApplyActivity.orderSn
                    activityCoursePlanId = this@AtyOrderApplyActivity.coursePlanId
                }

                // Collects each extra field's value in view order for serialisation.
                val dynamicApplyFeature = arrayListOf<Any?>()
                dynamicFeature.forEach {
                    dynamicApplyFeature.add(it.atyTxtFormValue)
                }

                // With no extra fields, feature keeps the value it was loaded with.
                if (dynamicApplyFeature.isNotEmpty()) {
                    feature = MoshiUtil.toJson(
                        dynamicApplyFeature,
                        Types.newParameterizedType(List::class.java, AtyFormFeature::class.java)
                    )
                }
                presenter.applyAty(this, edit)
            }
        }

    }

    // Checks fields in a fixed order and returns false at the first required one that is null or
    // blank (whitespace counts as blank). Example: cellphone true and phone "  " gives false
    // before name is checked.
    internal fun checkValid(
        phone: String? = null,
        name: String? = null,
        idCard: String? = null,
        wechatNo: String? = null,
        company: String? = null,
        job: String? = null,
        brand: String? = null,
        receivingAddress: String? = null,
        toast: Boolean = false
    ): Boolean {
        // If applyForm is null, every check is skipped and the result is true.
        applyForm?.run {
            // 联系电话
            if (cellphone && (phone == null || phone.isBlank())) {
                if (toast) {
                    XCToast.show(this@AtyOrderApplyActivity, R.string.hint_input_your_phone)
                }
                return false
            }

            // 申请人姓名
            if (userName && (name == null || name.isBlank())) {
                if (toast) {
                    XCToast.show(this@AtyOrderApplyActivity, R.string.hint_input_your_name)
                }
                return false
            }


            // 申请人身份证
            if (idcard && (idCard == null || idCard.isBlank())) {
                if (toast) {
                    XCToast.show(this@AtyOrderApplyActivity, R.string.hint_input_your_idcard)
                }
                return false
            }

            // 微信号
            if (wxChatNo && (wechatNo == null || wechatNo.isBlank())) {
                if (toast) {
                    XCToast.show(this@AtyOrderApplyActivity, R.string.hint_input_your_wechat)
                }
                return false
            }

            // 公司/学校或者其他
            if (this.company && (company == null || company.isBlank())) {
                if (toast) {
                    XCToast.show(this@AtyOrderApplyActivity, R.string.hint_input_your_company)
                }
                return false
            }

            // 品牌
            if (this.brand && (brand == null || brand.isBlank())) {
                if (toast) {
                    XCToast.show(this@AtyOrderApplyActivity, R.string.hint_input_your_brand)
                }
                return false
            }

            // 现任职务
            if (jobTitle && (job == null || job.isBlank())) {
                if (toast) {
                    XCToast.show(this@AtyOrderApplyActivity, R.string.hint_input_your_job)
                }
                return false
            }

            // 当前所在地区
            if (homeCity) {
                // Uses applyVo.province, which is set by the loaded data or the city dialog.
                val province = applyVo?.province
                if (province == null || province.isBlank()) {
                    if (toast) {
                        XCToast.show(this@AtyOrderApplyActivity, R.string.hint_input_your_now_loc)
                    }
                    return false
                }
            }

            // 收货地址
            if (this.receivingAddress && (receivingAddress == null || receivingAddress.isBlank())) {
                if (toast) {
                    XCToast.show(this@AtyOrderApplyActivity, R.string.hint_input_your_rec_address)
                }
                return false
            }

            // 动态属性
            dynamicFeature.forEach {
                if (it.atyTxtValue.isNullOrBlank()) {
                    if (toast) {
                        it.showToast()
                    }
                    return false
                }
            }
        }
        return true
    }


    override fun showFormResult(baseDTO: BaseDTO) {
        // errno 0 means success; any other value shows errmsg and keeps the screen open.
        if (baseDTO.errno == 0) {
            XCToast.show(this, "报名信息填写成功")
            // Closes the choose-list screen and this one, then opens the manage list only if it is
            // absent.
            ActivityStack.instance.finishActivities(ChooseAtyApplyListActivity::class.java)
            finish()

            if (ActivityStack.instance.findActivity(ApplyAtyManageActivity::class.java) == null) {
                ApplyAtyManageActivity.start(this, orderSn)
            }
        } else {
            XCToast.show(this, baseDTO.errmsg)
        }
    }

    private fun showCityDialog() {
        // The dialog is built once and reused; show is skipped while it is already visible.
        if (cityDialog != null) {
            if (!cityDialog!!.isShowing)
                cityDialog!!.show()
        } else {
            cityDialog = CityPickerDialog(
                this,
                { province, city, area ->
                    applyVo?.province = province
                    // The picked values go into applyVo so checkValid and submit see them.
                    applyVo?.city = city
                    applyVo?.area = area
                    setNowLocTv(province, city, area)
                },
                false
            )
            cityDialog?.show()
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_aty_order_apply

    // Local alias for the base-class title bar binding.
    private fun TitleBar.bind() = bindTitleBar()

    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findViewById(id: Int): T = super.findViewById<T>(id)

    // Short accessors for the values used by submitApply and checkValid.
    private val AtyFormView.atyTxtFormValue get() = getAtyTxtFormValue()

    private val AtyFormView.atyTxtValue get() = getAtyTxtValue()

    // Module-visible wrappers around the private dialog and submit methods.
    internal fun invokeShowCityDialog() = showCityDialog()

    internal fun invokeSubmitApply() = submitApply()
}
