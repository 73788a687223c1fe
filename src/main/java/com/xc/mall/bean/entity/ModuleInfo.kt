package com.xc.mall.bean.entity

/**
 * One item of a module: a good (goodsId, with its audios to play) or a link; targetType tells
 * what its button does.
 */
class ModuleInfo(
        val goodsId: Long = 0,
        val title: String? = null,
        val titleDesc: String? = null,
        val desc1: String? = null,
        val desc2: String? = null,
        val imageUrl: String? = null,
        val buttonDesc: String? = null,
        val hrefUrl: String? = null,
        val targetType: Int = 0,
        val courseAudioVoList: List<CourseAudioVo>? = null)
