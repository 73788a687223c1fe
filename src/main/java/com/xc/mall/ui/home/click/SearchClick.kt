/*
 * Click handler that reads the phone input and rejects the user's own phone or username. Otherwise
 * it passes the key to one of two presenter searches and replaces the refer info with a searching
 * status.
 */
package com.xc.mall.ui.home.click

import android.view.View
import app.ui.common.getValue as getTextValue
import com.xc.mall.R

/**
 * [搜索]点击事件
 */
internal class SearchClick(
    private val fragment: HomeMineFragment,
    private val callback: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val key = fragment.etPhone?.getTextValue()
        // The phone must match exactly, while the username comparison ignores case.
        if (key == fragment.userVo?.phone || key.equals(fragment.userVo?.username, true)) {
            fragment.onSearchError(fragment.getString(R.string.invite_user_not_me))
            return
        }
        // A key such as "X12" or "x12" goes to searchReferById, and any other key goes to
        // searchUser.
        if (key!!.startsWith("x", true)) {
            fragment.getPresenter().searchReferById(key)
        } else {
            fragment.getPresenter().searchUser(key)
        }
        fragment.rlReferInfo?.visibility = View.GONE
        fragment.tvSearchStatus?.visibility = View.VISIBLE
        fragment.tvSearchStatus?.text = "搜索中..."
    }
}
