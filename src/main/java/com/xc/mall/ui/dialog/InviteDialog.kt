/*
 * Dialog for viewing and replacing the inviter by phone search. State is shared with its
 * listeners: user holds the current inviter, selectedId the VIP shown as a search result, and
 * referView and statusView swap between a result panel and a status line. The search button goes
 * through SearchClickListener to searchCallback or failCallback. Results come back through
 * bindUser, which shows a VIP or falls to showError. Confirm reports selectedId, or the stored
 * user's id when nothing is selected.
 */
package com.xc.mall.ui.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ui.common.CommonDialog
import com.xc.mall.R
import com.xc.mall.bean.entity.UserVo
import com.xc.mall.util.AppUtils
import com.xc.mall.util.ValueCallback2
import com.xc.xclib.photo.PhotoLoader

/**
 * 邀请的弹窗
 */
class InviteDialog(
        private val context: Context,
        private val searchCallback: ValueCallback2<String?>?,
        private val failCallback: ValueCallback2<String?>?,
        private val confirmCallback: ValueCallback2<Long?>?
) {
    /**
     * Created with widthRatio 0.74; the views below are looked up once and stay null if the layout
     * lacks them.
     */
    private val dialog = CommonDialog(
            R.layout.dialog_search_invite,
            widthRatio = 0.74f
    ).createDialog(context)
    // 邀请方信息
    internal val referView: View? = dialog.findViewById(R.id.rlReferInfo)
    internal val phoneInput: EditText? = dialog.findViewById(R.id.etPhone)
    internal val statusView: TextView? = dialog.findViewById(R.id.tvSearchStatus)
    private val hintView: TextView? = dialog.findViewById(R.id.tvDialogInviteHint)
    private val avatarView: ImageView? = dialog.findViewById(R.id.ivSearchAvatar)
    private val nameView: TextView? = dialog.findViewById(R.id.tvSearchName)
    private val phoneView: TextView? = dialog.findViewById(R.id.tvSearchPhone)
    private val chosenView: View? = dialog.findViewById(R.id.ivSearchChosen)
    private val defaultView: View? = dialog.findViewById(R.id.ivSearchDef)
    /**
     * Id of the VIP now shown in the result panel; set only by bindUser and cleared by every
     * showError.
     */
    internal var selectedId: Long? = null
    internal var inviteeId: Long? = null
    /**
     * Current inviter; replaced only when bindUser gets a blank loginKey, so search results never
     * overwrite it.
     */
    internal var user: UserVo? = null

    init {
        //点击搜索事件
        dialog.findViewById<View>(R.id.ivSearch)?.setOnClickListener(
                SearchClickListener(dialog, this@InviteDialog)
        )
        //清理
        val btnClear: View? = dialog.findViewById(R.id.ivClear)
        phoneInput?.addTextChangedListener(
                ClearVisibilityWatcher(btnClear)
        )
        btnClear?.setOnClickListener(
                ClearClickListener(this@InviteDialog)
        )
        //确定更换
        dialog.findViewById<View>(R.id.tvConfirm)?.setOnClickListener(
                InviteConfirmListener(dialog, this@InviteDialog)
        )
    }

    fun getSearchCallback(): ValueCallback2<String?>? {
        return searchCallback
    }

    fun getFailCallback(): ValueCallback2<String?>? {
        return failCallback
    }

    fun getConfirmCallback(): ValueCallback2<Long?>? {
        return confirmCallback
    }

    /**
     * A blank loginKey stores _user as the current inviter; otherwise _user is only shown as a
     * search result. Only VIP users become selectable; a non-VIP shows an error, and a null _user
     * shows loginKey, the server's message, as one.
     */
    fun bindUser(_user: UserVo?, loginKey: String?) {
        if (loginKey.isNullOrBlank())
            this.user = _user
        if (_user != null) {
            // 只有会员才能邀请
            if (_user.isVIP) {
                selectedId = _user.id

                avatarView?.let {
                    PhotoLoader.load(context, it, _user.avatar, isCircle = true)
                }
                nameView?.text = _user.nickname
                phoneView?.text = _user.phone
                referView?.visibility = View.VISIBLE

                statusView?.visibility = View.GONE
                // Here the hint names the searched user, while showError always names the stored
                // inviter.
                hintView?.text = buildInviteHint(_user)
            } else {
                showError(context.getString(R.string.invite_user_not_vip))
            }
        } else showError(loginKey)
    }

    fun isShowing(): Boolean {
        return dialog.isShowing
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show() {
        // With no stored inviter, failCallback gets null. Otherwise the inviter is shown again,
        // unless a result panel is already visible, so a search result stays shown when the dialog
        // is shown again. Passing the phone as loginKey leaves user unchanged whenever that phone
        // is non-blank.
        dialog.show()
        //赋值用户
        if (user == null) {
            failCallback?.accept(null)
        } else if (referView == null || referView.visibility != View.VISIBLE) {
            phoneInput?.setText("")
            bindUser(user, user?.phone)
        }
    }

    /**
     * Uses the nickname, or the phone when the nickname is blank, or a fixed default label for a
     * null user, and highlights that name inside the hint sentence; returns an empty string if
     * highlighting yields null.
     */
    fun buildInviteHint(vo: UserVo?): CharSequence {
        val name = if (vo != null) {
            if (vo.nickname.isNullOrBlank()) {
                vo.phone
            } else {
                vo.nickname
            }
        } else {
            "示例学院"
        }
        val txt = "当前邀请人为${name}，请输入手机号查找更换"
        return AppUtils.highlightKeyword(txt, name, Color.parseColor("#f43231"), 1.1F) ?: ""
    }

    // 显示错误信息
    fun showError(txt: String?) {
        // With selectedId cleared, a confirm after an error falls back to the stored inviter.
        selectedId = null
        referView?.visibility = View.GONE
        statusView?.visibility = View.VISIBLE
        // A null message falls back to a fixed prompt.
        statusView?.text = txt ?: "搜索用户"
        hintView?.text = buildInviteHint(user)
    }
}
