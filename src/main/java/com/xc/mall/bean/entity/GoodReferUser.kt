/*
 * Pairs a needConfirm flag, false by default, with nullable ShareReferUser info.
 */
package com.xc.mall.bean.entity

class GoodReferUser(
    var needConfirm: Boolean = false,
    var referUserInfo: ShareReferUser? = null
) {
}
