/*
 * Reports a selected new good, by entity or by id, together with its query.
 */
package com.xc.mall.ui.home

import com.xc.mall.bean.entity.NewGood

interface NewGoodCallback {

    fun onNewGoodSelected(newGood: NewGood, query: String)

    fun onNewGoodIdSelected(newId: Long, query: String)
}
