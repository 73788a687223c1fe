package com.xc.mall.bean.custome

/**
 * One labelled row of an invoice's state.
 */
class InvoiceVo(val title: String = "", val content: String? = null)
