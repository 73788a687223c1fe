/*
 * Shows the invitation totals and two pager pages, invited users and invite orders, under a tab
 * strip. It also has a search bar whose mode is chosen from a wheel dialog. selectedPos drives
 * onItemPos: the phone and nickname modes show a text field, and the time mode shows start and end
 * date views instead. Both dialogs are built on first use and then reused. The listener classes
 * are each given this activity.
 */
package com.xc.mall.ui.mine.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.common.CommonDialog
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.widgets.WheelDatePicker
import com.xc.mall.R
import com.xc.mall.bean.entity.MyReferInfo
import com.xc.mall.ui.base.XCActivity
import com.xc.mall.ui.mine.fragment.MyInviteOrderFragment
import com.xc.mall.mine.invite.MyInviteUserFragment
import com.xc.mall.ui.mine.presenter.MyInvitationPresenter
import com.xc.mall.ui.mine.view.ReferView as MyInvitationView
import com.xc.mall.util.AppUtils
import com.xc.xclib.base.TitledFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_invitation.*
import java.util.Calendar

/**
 * 我的邀请
 */
class MyInvitationActivity : XCActivity<MyInvitationPresenter>(), MyInvitationView {

    /**
     * The order must match the titles set in initView: index 0 is the user page and index 1 is the
     * order page.
     */
    internal lateinit var fragments: List<Fragment>
    /**
     * Null until first shown; kept afterwards so later calls reuse the same dialog and its wheel.
     */
    internal var choiceDialog: Dialog? = null
    internal var dateDialog: Dialog? = null
    /**
     * Index into choiceStr compared with the ITEM_ values; any other value leaves the views
     * unchanged in onItemPos.
     */
    internal var selectedPos: Int = 0
    private lateinit var choiceStr: Array<String>
    /**
     * Records which date view opened the picker, and is updated on every showDatePicker call,
     * including when the dialog is reused.
     */
    internal var dateFlag: Int = 0
    val ITEM_PHONE:Int = 0
    val ITEM_NAME:Int = 1
    val ITEM_TIME:Int = 2

    override fun getLayoutId(): Int = R.layout.activity_invitation

    override fun createPresenter() {
        setPresenter(MyInvitationPresenter(this))
    }

    override fun initView() {
        // Must load before onItemPos at the end of initView indexes it, or the lateinit read
        // throws.
        choiceStr = resources.getStringArray(R.array.invite_choices)

        initTitleBar(titleBar)

        fragments = listOf(MyInviteUserFragment.newInstance(), MyInviteOrderFragment.newInstance())
        val pagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager, fragments)
        pagerAdapter.setTitles(listOf("我邀请的用户", "邀请订单记录"))
        vpContent.adapter = pagerAdapter
        tabLayout.setViewPager(vpContent)

        presenter.queryInviteInfo()

        // post queues the task on the view's message queue, so it runs after initView has
        // returned.
        tvOrder.post(MyInvitationRefreshTask(this))
        ivSearch.setOnClickListener(MyInvitationSearchClickListener(this))
        tvChoices.setOnClickListener(MyInvitationRefreshClickListener(this))
        tvDateStart.setOnClickListener(MyInvitationStartDateClickListener(this))
        tvDateEnd.setOnClickListener(MyInvitationEndDateClickListener(this))

        // Starts in phone mode, and applying it makes the input and date views match the mode.
        selectedPos = 0
        onItemPos()
    }

    /**
     * Example: with selectedPos 2, tvChoices shows choiceStr[2] and etInput is hidden without
     * being cleared. Both date views are then shown. The phone and name modes instead empty
     * etInput and set their own hint.
     */
    internal fun onItemPos() {
        if (selectedPos == ITEM_PHONE) {
            tvChoices.text = choiceStr[selectedPos]
            etInput.setText("")
            etInput.hint = "请输入手机号"
            etInput.visibility = View.VISIBLE

            tvDateStart.visibility = View.GONE
            tvDateEnd.visibility = View.GONE
        } else if (selectedPos == ITEM_NAME) {
            tvChoices.text = choiceStr[selectedPos]
            etInput.setText("")
            etInput.hint = "请输入昵称"
            etInput.visibility = View.VISIBLE

            tvDateStart.visibility = View.GONE
            tvDateEnd.visibility = View.GONE
        } else if (selectedPos == ITEM_TIME) {
            tvChoices.text = choiceStr[selectedPos]
            etInput.visibility = View.GONE

            tvDateStart.visibility = View.VISIBLE
            tvDateEnd.visibility = View.VISIBLE
        }
    }

    /**
     * On reuse it only shows the dialog if it is hidden, then returns, so the wheel data and
     * listeners are set just once.
     */
    internal fun showChoiceDialog() {
        if (choiceDialog != null) {
            if (!choiceDialog!!.isShowing) {
                choiceDialog!!.show()
            }
            return
        }
        //初始化选择对话框
        choiceDialog = CommonDialog(R.layout.dialog_invite_choice, widthRatio = 1.0f, gravityBottom = true).createDialog(this)
        val wpChoices = choiceDialog!!.findViewById<WheelPicker>(R.id.wpChoices)!!
        // Uses the same array as choiceStr, so a wheel index matches a choiceStr index.
        wpChoices.setData(resources.getStringArray(R.array.invite_choices).toList())
        choiceDialog!!.findViewById<View?>(R.id.tvCancel)?.setOnClickListener(MyInvitationDialogDismissClickListener(this))
        choiceDialog!!.findViewById<View?>(R.id.tvConfirm)?.setOnClickListener(MyInvitationWheelConfirmClickListener(wpChoices, this))
        choiceDialog?.show()
    }

    internal fun showDatePicker(pos: Int) {
        // Set before the reuse check, so a reused dialog still knows which date view opened it.
        dateFlag = pos
        if (dateDialog != null) {
            if (!dateDialog!!.isShowing) {
                dateDialog!!.show()
            }
            return
        }
        //初始化选择对话框
        val dialog = CommonDialog(R.layout.dialog_date_picker, widthRatio = 1.0f, gravityBottom = true).createDialog(this)

        val wpDate = dialog.findViewById<WheelDatePicker>(R.id.wpDate)!!
        wpDate.setSelectedItemTextColor(ContextCompat.getColor(this, R.color.black_36))
        val textColor = ContextCompat.getColor(this, R.color.black_65)
        wpDate.setItemTextColor(textColor)
        wpDate.setIndicatorColor(ContextCompat.getColor(this, R.color.line_indicator_color))
        wpDate.setIndicatorSize(1)
        wpDate.setYearStart(2018)
        wpDate.setVisibleItemCount(5)
        wpDate.isCurved = true
        wpDate.textViewYear.setTextColor(textColor)
        wpDate.textViewMonth.setTextColor(textColor)
        wpDate.textViewDay.setTextColor(textColor)

        // The year range runs from 2018 to the current year at the time the dialog is built.
        // Because the dialog is reused, this end year is not updated later.
        wpDate.setYearEnd(Calendar.getInstance().get(Calendar.YEAR))

        dialog.findViewById<View?>(R.id.tvCancel)?.setOnClickListener(MyInvitationDialogCancelClickListener(tvDateStart, tvDateEnd, this))
        dialog.findViewById<View?>(R.id.tvConfirm)?.setOnClickListener(MyInvitationDatePickConfirmClickListener(wpDate, tvDateStart, tvDateEnd, this))
        dialog.show()

        // Stored only after setup, so every later call takes the reuse path.
        dateDialog = dialog
    }

    override fun showReferInfo(info: MyReferInfo) {
        tvVipMember.text = info.referUserCount.toString()
        tvOrder.text = AppUtils.formatLongPrice(info.orderPriceSum)
    }

    companion object {

        /**
         * A null context does nothing.
         */
        fun start(context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, MyInvitationActivity::class.java))
            }
        }

    }
}
