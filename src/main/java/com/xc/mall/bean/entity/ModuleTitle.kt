package com.xc.mall.bean.entity

/**
 * The title bar of a module; templateType (1 to 6) picks how its items are laid out, id names the
 * module.
 */
class ModuleTitle(
        val templateType: Int = 0,
        val moduleName: String? = null,
        val description: String? = null,
        val hrefUrl: String? = null,
        val id: Long = 0)
