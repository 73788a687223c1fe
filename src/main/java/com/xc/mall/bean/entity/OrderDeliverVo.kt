package com.xc.mall.bean.entity

/**
 * The delivery of an order: carrier, waybill number and its traces, newest first.
 */
class OrderDeliverVo(
        val shipperName: String? = null,
        val logisticCode: String? = null,
        val traces: List<DeliverTrace>? = null)
