package com.xc.mall.ui.course.view

/**
 * The product goods list of one type.
 */
interface WgProductView : WgEcologyView {
    val type: Int
}
