package com.xc.mall.ui.order

/**
 * The logistics screen of an order, under the name RealOrderDetailActivity opens it by.
 */
typealias MailbillInfoActivity = OrderDeliverActivity
