/*
 * Three integer status constants, with the values -1, 0 and 1.
 */
package com.xc.mall.bean.custome

const val STATUS_FREE = -1
const val STATUS_NONE = 0
const val STATUS_BOUGHT = 1
