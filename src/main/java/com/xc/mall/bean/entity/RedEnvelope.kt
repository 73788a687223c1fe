/*
 * Mutable red envelope record holding the sender, amount, description, total count and claimed
 * count; only id is required.
 */
package com.xc.mall.bean.entity

class RedEnvelope(
    val id: Long,
    var senderUid: Long = 0,/*发送者*/
    var money: Long = 0,/*红包金额*/
    var description: String = "",/*描述*/
    var total: Int = 0,/*红包总个数*/
    var receivedNum: Int = 0,/*已领取个数*/
    @Transient var mStatus: Int = STATUS_NEW
) {
    /**
     * Integer codes stored in mStatus, whose field is marked transient; new envelopes start at
     * STATUS_NEW.
     */
    companion object {
        /**刚创建*/
        val STATUS_NEW = 0

        /**已领取*/
        val STATUS_RECEIVED = 1

        /**已抢完*/
        val STATUS_OVER = 2
    }
}
