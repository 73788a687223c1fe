package com.xc.mall.bean.entity

/**
 * How many people watched a live.
 */
class CourseLivePeopleNum(val totalDataNUmber: Int = 0)
