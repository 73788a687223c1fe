package com.xc.mall.bean.entity

/**
 * A page of the rewards a target got.
 */
class CommonRewardPage
