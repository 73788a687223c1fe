/*
 * Dispatches clicks on an order row's child buttons by view id. Each button starts a screen or a
 * presenter call for that row's order. Branches that can change the order on return set the
 * fragment's needRefresh flag so the list reloads.
 */
package com.xc.mall.ui.home.click

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xc.mall.R
import com.xc.mall.ui.home.adapter.OrderItem
import com.xc.mall.ui.order.InvoiceApplyActivity
import com.xc.mall.ui.order.OrderPdfSignActivity
import com.xc.mall.ui.order.PayWegooInfoActivity
import com.xc.mall.util.UrlRouter

class OrderChildClickListener(private val fragment: HomeOrderFragment) :
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Position indexes the adapter's data, and the entry there must be an OrderItem or the
     * cast throws.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val item = adapter.data[position] as OrderItem
        val order = item.order
        when (view.id) {

            R.id.tvLearn -> {
                fragment.needRefresh = true
                fragment.presenter.courseAndRead(order.goodsId, order.courseChapterId)
            }

            R.id.tv0 -> {
                // needRefresh becomes true only for invoiceType 0, and is reset to false for any
                // other type.
                fragment.needRefresh = order.invoiceType == 0
                InvoiceApplyActivity.start(fragment.activity, order.orderSn, order.totalFee, order.invoiceType)
            }

            R.id.tv1 -> {
                // With doESign 1, signing opens with the contract URL. Otherwise, orders with more
                // than one product show a choice status, and single-product orders go straight to
                // the apply flow.
                if (order.doESign == 1) {
                    fragment.needRefresh = true
                    OrderPdfSignActivity.start(fragment.activity, order.orderSn, order.eSignUrl)
                } else if (order.productCount > 1)
                    fragment.showStatus(0, order.productId, order.orderSn)
                else
                    fragment.presenter.jumpAtyApplyChoose(order)
            }

            R.id.tv2 -> {
                // doESign 1 opens signing without a URL and 2 opens the contract PDF; any other
                // value does nothing.
                when (order.doESign) {
                    1 -> {
                        fragment.needRefresh = true
                        OrderPdfSignActivity.start(fragment.activity, order.orderSn)
                    }
                    2 -> {
                        UrlRouter.openPdf(fragment.activity, order.eSignUrl ?: "", "电子合同")
                    }
                }
            }

            R.id.tv3 -> {
                PayWegooInfoActivity.start(fragment.activity, order.orderSn, 1)
            }

        }
    }
}
