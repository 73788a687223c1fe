/*
 * Constants that CommentItem returns as its view type.
 */
package com.xc.mall.ui.course.adapter

// 评课数据类型
object CommentItemType {
    const val emptyType = 1                 // 空数据类型
    const val commentType = 0               // 评课数据类型
}
