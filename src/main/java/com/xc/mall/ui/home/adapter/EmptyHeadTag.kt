/*
 * Supplies the sentinel string that marks a placeholder add item.
 */
package com.xc.mall.ui.home.adapter

/*空头标识*/
object EmptyHeadTag {
    fun getEmptyHeadTag(): String = EMPTY_HEAD_TAG
    private const val EMPTY_HEAD_TAG: String = "&&empty_head"
}
