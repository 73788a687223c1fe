/*
 * Shows order rows in a multi-type list. The init block maps type codes to layouts, with 5 and 6
 * sharing the listening layout and 7 and 8 the wg-course layout. convert passes the holder, the
 * item's order and an OrderItemBinder built from this adapter and the item to a shared binding
 * helper. The internal set methods fill each order kind. Sign and wg-course orders use one routine
 * that derives the invoice, pay, contract, listen and reason visibility from order status and
 * flags.
 */
package com.xc.mall.ui.home.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.bean.entity.OrderVo
import com.xc.mall.util.AppUtils
import app.ui.common.combine as setOrderBinding

class HomeOrderAdapter(list: List<OrderItem>)
    : BaseMultiItemQuickAdapter<OrderItem, BaseViewHolder>(list) {

    /**
     * Type codes are matched against each OrderItem's item type, and a code not registered here
     * gets no layout from this map.
     */
    init {
        addItemType(2, R.layout.item_home_order_course)
        addItemType(5, R.layout.item_home_order_listening)
        addItemType(6, R.layout.item_home_order_listening)
        addItemType(7, R.layout.item_home_order_wg_course)
        addItemType(8, R.layout.item_home_order_wg_course)
        addItemType(1, R.layout.item_home_order_real)
    }

    //课程订单
    internal fun setCourse(holder: BaseViewHolder, vo: OrderVo) {
        // The indicator is shown first, then hidden again inside the else branch, so course type
        // 5, for example, ends with empty text and a gone indicator.
        holder.setText(R.id.tvTotal, vo.totalTime)
                .setText(R.id.tvStudy, vo.learningProgress)
                .setGone(R.id.tvIndicator, true)
                .setText(R.id.tvIndicator, when (vo.courseType) {
                    1 -> "音频"
                    2 -> "视频"
                    3 -> "图文"
                    4 -> "素材"
                    7 -> "直播"
                    else -> run {
                        holder.setGone(R.id.tvIndicator, false)
                        ""
                    }
                })
                .setText(R.id.tvRecent, if (vo.lastStudyTime.isNullOrBlank()) "" else vo.lastStudyTime)
    }

    //电子书
    internal fun setEbook(holder: BaseViewHolder, vo: OrderVo) {
        // The total is shown only when non-blank, but progress uses setVisible, so blank progress
        // stays invisible and keeps its space.
        holder.setText(R.id.tvBrief, vo.productDesc)
                .setText(R.id.tvTotal, vo.totalTime)
                .setGone(R.id.tvTotal, !vo.totalTime.isNullOrBlank())
                .setText(R.id.tvLearn, "继续阅读")
                .setText(R.id.tvStudy, vo.readingProgress)
                .setVisible(R.id.tvStudy, !vo.readingProgress.isNullOrBlank())
                .setText(R.id.tvIndicator, "电子书")
                .addOnClickListener(R.id.tvLearn)
    }

    //听书
    internal fun setListening(holder: BaseViewHolder, vo: OrderVo) {
        // The progress text is set but always hidden.
        holder.setText(R.id.tvBrief, vo.productDesc)
                .setText(R.id.tvTotal, vo.totalTime)
                .setGone(R.id.tvTotal, !vo.totalTime.isNullOrBlank())
                .setText(R.id.tvStudy, vo.learningProgress)
                .setVisible(R.id.tvStudy, false)
                .setText(R.id.tvLearn, "立即学习")
                .setText(R.id.tvIndicator, "听书")
    }

    //实物
    internal fun setRealGood(holder: BaseViewHolder, vo: OrderVo) {
        // The invoice button is shown unless invoiceType is -1; type 2 reads as viewing an
        // invoice, while 0 or 1 reads as applying.
        holder.setText(R.id.tvPrice, AppUtils.formatPriceSpan(vo.totalFeeDesc))
                .setText(R.id.tvCount, "共${vo.productCount}件商品 实付：")
                .setText(R.id.tvBrief, vo.productDesc)
                .setText(R.id.tvTime, vo.createTime)
                .setGone(R.id.tv0, vo.invoiceType != -1)
                .setText(R.id.tv0, if (vo.invoiceType > 1) "查看发票" else "申请开票")
                .addOnClickListener(R.id.tv0)
    }

    //签章订单
    internal fun setSign(holder: BaseViewHolder, vo: OrderVo) {
        // Sign and wg-course orders share identical binding.
        commonAtyOrder(holder, vo)
    }

    //网工订单
    internal fun setWgCourse(holder: BaseViewHolder, vo: OrderVo) {
        commonAtyOrder(holder, vo)
    }


    override fun convert(holder: BaseViewHolder?, item: OrderItem?) {
        // combine is imported under this name, and a null item yields a null order.
        setOrderBinding(holder, item?.order, OrderItemBinder(this, item))//使用订单的基础Binding
    }

    private fun commonAtyOrder(holder: BaseViewHolder, vo: OrderVo) {
        /*发票*/
        val showInvoiceActions1 = vo.orderStatus in boughtArray && vo.invoiceType > -1
        // Status 8 only allows invoice types 1 or 2, so status 8 with type 0 hides the button,
        // while bought status 5 with type 0 shows it.
        val showInvoiceActions2 = vo.orderStatus in arrayOf(8) && vo.invoiceType in arrayOf(1, 2)
        val showInvoiceActions = showInvoiceActions1 || showInvoiceActions2
        /*合同*/
        val showContractActions1 = vo.orderStatus in boughtArray && vo.doESign < 3
        // For status 8, only doESign 2 shows the contract button, which is labelled as viewing.
        val showContractActions2 = vo.orderStatus in arrayOf(8) && vo.doESign == 2
        val showContractActions = showContractActions1 || showContractActions2
        /*听课  有serialImage时才显示*/
        val showListenActions1 = !vo.serialImage.isNullOrBlank()
        val showListenActions2 = vo.orderStatus in arrayOf(5, 6, 7, 4, 12, 8, 9, 11)
        // Both conditions are required, so status 5 with a blank serialImage keeps the listen
        // button gone.
        val showListenActions = showListenActions2 and showListenActions1
        /*tv1按钮*/
        val showPayActions = vo.orderStatus in boughtArray
        /*原因*/
        val showReason = vo.orderStatus in arrayOf(4, 11, 12) && !vo.remark.isNullOrBlank()
        /*底部行是否显示 只要有一个按钮*/
        val showBottom = showInvoiceActions or showContractActions or showListenActions or showPayActions or showReason
        // The top line and bottom row both follow showBottom, so a single visible action keeps
        // both shown.
        holder.setText(R.id.tvBrief, vo.productDesc)
                .setText(R.id.tvTime, vo.createTime)
                .setText(R.id.tvStatus, vo.orderStatusDesc)
                //顶部线
                .setGone(R.id.line0, showBottom)
                .setText(R.id.tvReason, vo.remark)
                .setGone(R.id.tvReason, showReason)
                //底部按钮
                .setGone(R.id.fblBottom, showBottom)
                .setGone(R.id.tv0, showInvoiceActions)
                .setText(R.id.tv0, if (vo.invoiceType > 1) "查看发票" else "申请开票")
                .setGone(R.id.tv1, showPayActions)
                .setGone(R.id.tv2, showContractActions)
                .setText(R.id.tv2, when (vo.doESign) {
                    // doESign 1 offers signing and 2 offers viewing, while other values leave the
                    // label empty.
                    1 -> "签订合同"
                    2 -> "查看合同"
                    else -> ""
                })
                .setGone(R.id.tv3, showListenActions)
                //点击事件监听
                .addOnClickListener(R.id.tv0)
                .addOnClickListener(R.id.tv1)
                .addOnClickListener(R.id.tv2)
                .addOnClickListener(R.id.tv3)
    }

    //已购买的订单状态
    private var boughtArray = arrayOf(5, 6, 7, 11)
}
