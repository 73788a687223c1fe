/*
 * Response envelope pairing an error code and message with a page of results.
 */
package com.xc.xclib.dto

class ListDTO<T>(
        /**
         * 返回的错误码
         */
        val errno: Int,

        /**
         * 返回的错误信息
         */
        val errmsg: String,

        /**
         * 返回的对象信息
         */
        val data: CommonList<T>)
