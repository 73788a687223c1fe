package com.xc.mall.ui.home.adapter

/**
 * The module templates that HomeModuleAdapter has layouts for.
 */
object ModuleTemplateChecker {

    private val supported = arrayOf(1, 5, 2, 4, 3, 6)

    fun isSupported(templateType: Int?) = templateType in supported
}
