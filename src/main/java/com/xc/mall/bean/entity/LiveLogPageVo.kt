package com.xc.mall.bean.entity

/**
 * A page of a live room's watch log.
 */
class LiveLogPageVo
