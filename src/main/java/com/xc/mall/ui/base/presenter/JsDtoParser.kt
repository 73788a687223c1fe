/*
 * Rx mapper that ignores its input string and parses the stored json instead.
 */
package com.xc.mall.ui.base.presenter

import app.ui.common.MoshiUtil
import com.squareup.moshi.Types
import com.xc.mall.bean.custome.JsDTO
import com.xc.mall.bean.custome.JsVo
import io.reactivex.functions.Function

class JsDtoParser(private val json: String, private val myType: Int) : Function<String, JsDTO<JsVo>> {

    override fun apply(t: String): JsDTO<JsVo>? {
        // A parameterized type lets Moshi build the generic data field as JsVo, not as a map.
        val type = Types.newParameterizedType(JsDTO::class.java, JsVo::class.java)
        val dto = MoshiUtil.fromJson<JsDTO<JsVo>>(json, type)
        // Only when both the dto and its data are non-null is data stamped with the myType given
        // at construction; the dto is then returned, possibly null.
        dto?.apply {
            data?.apply {
                this.myType = this@JsDtoParser.myType
            }
        }
        return dto
    }
}
