package com.xc.mall.ui.login

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import app.ui.common.ActivityStack
import app.ui.common.XCToast
import com.xc.mall.R
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.home.HomeActivity
import com.xc.mall.ui.login.presenter.NewInvitePresenter
import com.xc.mall.ui.login.view.NewInviteView
import com.xc.mall.util.UrlRouter
import network.api.ApiException

/**
 * 新的邀请码: registers the phone of the intent (with its code and area code) under a referrer,
 * found by phone or by an ID starting with "x".
 */
class NewInviteActivity : XCActivity<NewInvitePresenter>(), NewInviteView {

    companion object Keys {
        const val PARAM_CODE = "param_code"
        fun intKey() = "param_type"
    }

    /** The phone being registered; the user may not refer himself. */
    val currentCode: String get() = intent.getStringExtra("param_common_data") ?: ""
    var referId: Long? = null

    override fun getLayoutId() = R.layout.activity_new_invite

    override fun createPresenter() {
        presenter = NewInvitePresenter(this)
    }

    override fun initView() {
        val etSearch = findViewById<EditText>(R.id.etSearch)
        etSearch!!.addTextChangedListener(InviteInputWatcher(this))
        etSearch!!.setOnEditorActionListener(NewInviteEditorActionListener(this))
        findViewById<ImageView>(R.id.ivClear)!!.setOnClickListener(NewInviteClearListener(this))
        findViewById<Button>(R.id.btnConfirm)!!.setOnClickListener(NewInviteSubmitListener(this))
    }

    override fun initData() {
    }

    /** A found referrer is kept; found from the confirm button, the registration goes on at once. */
    override fun showUser(user: UserVo?, autoFill: Boolean) {
        referId = user?.id
        XCToast.show(this, user?.nickname)
        if (autoFill && referId != null) {
            findViewById<Button>(R.id.btnConfirm)!!.performClick()
        }
    }

    override fun hideLoading() = hideWait()

    override fun showError(error: ApiException) {
        XCToast.show(this, error.errorMessage)
    }

    override fun registerSuccess() {
        XCToast.show(this, "注册成功")
        if (ActivityStack.findActivity(HomeActivity::class.java) == null)
            UrlRouter.openHome(this, 0, refresh = false)
        else
            ActivityStack.finishActivities(RegisterActivity::class.java)
        finish()
    }
}
