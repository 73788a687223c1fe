package com.xc.mall.bean.entity

/**
 * A module of a home or vendor page: its title bar and its items.
 */
class ModuleVo(val moduleView: ModuleTitle? = null, val moduleViewInfoList: List<ModuleInfo>? = null)
