/*
 * Shows and edits the signed-in user's card: avatar, nickname, phone, WeChat number and a public
 * switch. initView fills the form from the session user, binds the save button and asks
 * MyCardPresenter for the stored card. The presenter replies through onMyCard, which overwrites
 * the form and keeps the card in userCard. SaveClickListener merges the form into that card and
 * sends it back, and onSaveCard closes the screen on success.
 */
package com.xc.mall.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.xc.mall.R
import com.xc.mall.bean.entity.UserCard
import com.xc.mall.ui.mine.view.MyCardView
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.mine.presenter.MyCardPresenter
import com.xc.mall.widget.TitleBar
import com.xc.xclib.photo.PhotoLoader
import user.session.UserSession
import app.ui.common.XCToast as ToastUtils

class MyCardActivity : XCActivity<MyCardPresenter>(), MyCardView {

    companion object {
        fun start(context: Context?) {
            // With a null context the call does nothing.
            context ?: return
            val intent = Intent(context, MyCardActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until onMyCard runs. It is internal so SaveClickListener can read it and replace
     * it, and saving reuses it so fields the form does not edit keep their loaded values.
     */
    internal var userCard: UserCard? = null

    override fun createPresenter() {
        presenter = MyCardPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_card
    }

    override fun initView() {
        bindTitleBar(findViewById<TitleBar>(R.id.titleBar))
        // Prefills avatar, nickname and phone from the session so the form is not blank while the
        // card loads. With no user these stay at their layout defaults. The WeChat field and the
        // switch are only filled by onMyCard.
        val user = UserSession.user
        if (user != null) {
            val avatar = findViewById<ImageView>(R.id.ivAvatar)
            PhotoLoader.load(this, avatar, user.avatar, R.drawable.default_avatar, false)

            val nickname = findViewById<TextView>(R.id.tvNickname)
            nickname.text = user.nickname

            val phone = findViewById<EditText>(R.id.etPhone)
            phone.setText(user.phone)
        }
        findViewById<Button>(R.id.btnSave)
                .setOnClickListener(SaveClickListener(this))

        // The reply arrives in onMyCard, which replaces the prefilled values.
        presenter.getUserCard()
    }

    override fun onMyCard(userCard: UserCard) {
        this.userCard = userCard
        val avatar = findViewById<ImageView>(R.id.ivAvatar)
        PhotoLoader.load(this, avatar, userCard.avatar, R.drawable.default_avatar, false)

        val nickname = findViewById<TextView>(R.id.tvNickname)
        nickname.text = userCard.nickname

        val phone = findViewById<EditText>(R.id.etPhone)
        // The phone field now shows the card's cellphone instead of the session phone.
        phone.setText(userCard.cellphone)

        val wechat = findViewById<EditText>(R.id.etWechat)
        wechat.setText(userCard.wxNumber)

        val swPublic = findViewById<SwitchCompat>(R.id.swPublic)
        swPublic.isChecked = userCard.isPublic
    }

    override fun onSaveCard(success: Boolean) {
        // On success the screen closes. On failure it stays open with the form intact, so the user
        // can press save again.
        if (success) {
            ToastUtils.show(this, "")
            finish()
        } else {
            ToastUtils.show(this, "")
        }
    }

    /**
     * Reads the form when clicked, not when created.
     */
    class SaveClickListener(private val activity: MyCardActivity) : View.OnClickListener {
        override fun onClick(view: View?) {
            // With no session user the click is ignored and nothing is sent.
            val user = UserSession.user ?: return
            val phone = activity.findViewById<EditText>(R.id.etPhone)
            val wechat = activity.findViewById<EditText>(R.id.etWechat)
            val swPublic = activity.findViewById<SwitchCompat>(R.id.swPublic)

            // If the card never loaded, a fresh UserCard is built. uid, nickname and avatar always
            // come from the session, not from the form.
            val userCard = activity.userCard ?: UserCard()
            with(userCard) {
                uid = user.uid
                nickname = user.nickname
                cellphone = phone.text.toString()
                wxNumber = wechat.text.toString()
                isPublic = swPublic.isChecked
                avatar = user.avatar
            }
            // Stored back so a second click after a failed save updates the same object.
            activity.userCard = userCard

            activity.presenter.saveUserCard(userCard)
        }
    }

}
