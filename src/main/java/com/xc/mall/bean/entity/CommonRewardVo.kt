/*
 * Pairs a count, zero by default, with an optional page that is null by default.
 */
package com.xc.mall.bean.entity

class CommonRewardVo(

        /**
         * 点赞数量
         */
        var count: Long = 0,

        /**
         * 点赞列表
         */
        var pageInfo: CommonRewardPage? = null)
