/*
 * Two integer ad-type codes, with the values 1 and 2.
 */
package com.xc.mall.bean.custome

const val AD_TYPE_HOME = 1
const val AD_TYPE_GOOD_DETAIL = 2
