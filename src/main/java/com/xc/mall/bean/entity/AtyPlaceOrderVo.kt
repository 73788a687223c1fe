/*
 * Holds a placed order's number and a pay flag that defaults to 1.
 */
package com.xc.mall.bean.entity

class AtyPlaceOrderVo(val orderSn: String, // 订单编号
                      var payFlag: Int = 1) {
    override fun toString(): String {
        return "orderSn  $orderSn   payFlag $payFlag"
    }
}
