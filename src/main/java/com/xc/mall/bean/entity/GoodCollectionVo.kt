package com.xc.mall.bean.entity

/**
 * A collected good, or one audio of it when courseAudioId is above 0; collectId is the entry
 * itself.
 */
class GoodCollectionVo(
        val gid: Long = 0,
        val courseAudioId: Long = 0,
        val productType: Int = 0,
        val courseType: Int = 0,
        val collectId: Long = 0,
        val name: String? = null,
        val picUrl: String? = null,
        val courseAudioName: String? = null)
