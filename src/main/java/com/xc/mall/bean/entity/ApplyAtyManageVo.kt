package com.xc.mall.bean.entity

/**
 * The applications made with one order: usedNum of totalNum places are used.
 */
class ApplyAtyManageVo(
        val pid: Long = 0,
        val productName: String? = null,
        val totalNum: Int = 0,
        val usedNum: Int = 0,
        val activityFormVoList: List<AtyFormVo>? = null,
        val imgUrl: String? = null)
