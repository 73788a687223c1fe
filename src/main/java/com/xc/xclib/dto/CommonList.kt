/*
 * One page of results: the page number, the total row count and the page's items, which may be
 * null.
 */
package com.xc.xclib.dto

class CommonList<T>(
        /**
         * 分页页码
         */
        val pageNum: Int,
        /**
         * 分页总行数
         */
        val totalNum: Long,
        /**
         * 对象列表
         */
        var list: List<T>? = null) {
}
