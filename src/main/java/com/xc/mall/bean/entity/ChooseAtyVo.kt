/*
 * Serializable course record with an id, a name and a limit count, plus a mutable flag, sale count
 * and text descriptions.
 */
package com.xc.mall.bean.entity

import java.io.Serializable

class ChooseAtyVo(val id: Long,
                  val courseName: String,
                  var flag: Boolean,
                  val limitCount: Int,
                  var saleCount: Int,
                  var storeNumDesc: String,
                  var usedNumDesc: String,
                  var errorNote: String,
                  var studyTimeDesc: String? = null) : Serializable
