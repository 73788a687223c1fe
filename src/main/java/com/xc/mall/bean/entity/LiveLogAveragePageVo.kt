/*
 * Wraps a nullable LiveLogPageVo together with an averageDuration Long that defaults to 0.
 */
package com.xc.mall.bean.entity

class LiveLogAveragePageVo(

    var pageInfo: LiveLogPageVo? = null,
    var averageDuration: Long = 0
) {
}
