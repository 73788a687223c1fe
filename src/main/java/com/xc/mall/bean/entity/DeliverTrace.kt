/*
 * Holds one delivery trace entry as station and time strings, both empty by default.
 */
package com.xc.mall.bean.entity

class DeliverTrace(
    var AcceptStation: String = "",
    var AcceptTime: String = ""
) {
}
