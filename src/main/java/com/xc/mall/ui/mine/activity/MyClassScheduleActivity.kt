/*
 * Shows the user's class schedule as a list whose items come from the base activity's dataList,
 * and handles the two row actions. A sign-code tap opens OrderCodeActivity for that item. A
 * comment tap opens a single cached rating dialog, whose confirm button passes the star rating
 * through rateCourse to the presenter. showRate then reports success with a toast. When the list
 * is empty, a button is shown that closes the screen.
 */
package com.xc.mall.ui.mine.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import app.ui.common.XCToast as AppToast
import app.ui.common.CommonDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.custome.CourseComment
import com.xc.mall.bean.entity.AtyFormVo
import com.xc.mall.bean.entity.GoodRate
import com.xc.mall.ui.base.BaseRefreshLoadActivity
import com.xc.mall.ui.mine.adapter.MyClassScheduleAdapter
import com.xc.mall.ui.mine.presenter.MyClassSchedulePresenter
import com.xc.mall.ui.mine.view.OrderFormView
import com.xc.mall.ui.order.OrderCodeActivity

class MyClassScheduleActivity : BaseRefreshLoadActivity<MyClassSchedulePresenter, AtyFormVo, BaseViewHolder, MyClassScheduleAdapter>(), OrderFormView {

    companion object {
        /**
         * Does nothing when context is null, because the safe call skips startActivity.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, MyClassScheduleActivity::class.java))
        }
    }

    /**
     * Built on the first comment tap and kept for later taps, so the dialog's views and fixed
     * listeners are set up only once.
     */
    internal var commentDialog: Dialog? = null
    /**
     * A getter over the base class's dataList, so the adapter and the row listeners read the same
     * items by the same positions.
     */
    internal val data: MutableList<AtyFormVo> get() = dataList

    override fun initView() {
        // The presenter must exist before any rating is sent, since rateCourse calls it directly.
        presenter = MyClassSchedulePresenter(this)
    }

    override fun getCenterTitle() = "我的课程表"

    override fun createAdapter() {
        adapter = MyClassScheduleAdapter(data)
        adapter?.setOnItemChildClickListener(EmptyItemChildClickListener())
        adapter?.setOnItemChildClickListener(ClassScheduleItemClickListener())
    }

    override fun getEmptyIcon() = R.mipmap.ic_empty_home_order

    override fun getEmptyText() = "暂无课程"

    override fun onEmptyButtonBound(button: Button?) {
        button?.visibility = View.VISIBLE
        button?.text = "去发现"
        button?.setOnClickListener(ClassScheduleTipClickListener())
    }

    internal fun toSignCode(vo: AtyFormVo) {
        OrderCodeActivity.start(this, vo)
    }

    /**
     * Reuses the cached dialog and shows it only if it is hidden; otherwise builds it with its
     * star label, rating listener and cancel button. The title and confirm listener are set after
     * either branch, so a reused dialog shows and submits the row that was just tapped.
     */
    internal fun showDoCommentDialog(vo: AtyFormVo) {

        if (commentDialog != null) {
            if (!commentDialog!!.isShowing())
                commentDialog?.show()
        } else {
            val dialog = CommonDialog(R.layout.dialog_rate_course, widthRatio = 0.74F).createDialog(this)
            val textStar = dialog.findViewById<TextView>(R.id.tvStar)!!
            // Label shown before the user changes the rating.
            textStar.text = CourseComment.UNKNOWN.brief + CourseComment.UNKNOWN.desc
            dialog.findViewById<AppCompatRatingBar>(R.id.rbStar)!!.onRatingBarChangeListener = RatingTextListener(textStar)
            dialog.findViewById<View>(R.id.tvCancel)!!.setOnClickListener(DialogDismissListener(dialog))
            commentDialog = dialog
            commentDialog?.show()
        }

        commentDialog?.findViewById<TextView?>(R.id.tvTitle)?.text = vo.productName

        commentDialog?.findViewById<View?>(R.id.tvConfirm)?.setOnClickListener(RatingSubmitListener(vo))
    }

    fun rateCourse(goodsId: Long, rating: Float) {
        presenter.rateCourse(goodsId, rating)
    }

    override fun showRate(rate: GoodRate) {
        AppToast.show(this, "评论成功")
    }

    inner class ClassScheduleTipClickListener : View.OnClickListener {
        /**
         * Closes this screen from the empty state.
         */
        override fun onClick(v: View?) {
            finish()
        }
    }

    inner class EmptyItemChildClickListener : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // No action.
        }

    }

    inner class ClassScheduleItemClickListener : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // The row position indexes straight into data, and taps on any other child view are
            // ignored.
            if (view?.id == R.id.tvSignCode) {
                toSignCode(data[position])
            } else if (view?.id == R.id.tvComment) {
                showDoCommentDialog(data[position])
            }
        }
    }

    class RatingTextListener(private val textStar: TextView) : RatingBar.OnRatingBarChangeListener {
        override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
            // Truncates the rating to an index into CourseComment's values, so 3.5 stars gives
            // index 3; an index past the end falls back to UNKNOWN.
            val comment = CourseComment.values().getOrElse(rating.toInt()) { CourseComment.UNKNOWN }
            textStar.text = comment.brief + comment.desc
        }
    }

    class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    inner class RatingSubmitListener(val item: AtyFormVo) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Reads the bar's rating when confirm is clicked, not when the dialog opened, and
            // sends 0 if the bar is not found.
            rateCourse(item.goodsId, commentDialog?.findViewById<AppCompatRatingBar?>(R.id.rbStar)?.rating
                    ?: 0F)
        }

    }

}
