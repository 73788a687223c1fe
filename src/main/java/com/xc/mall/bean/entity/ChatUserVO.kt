package com.xc.mall.bean.entity

/**
 * A chat user's card in a live room.
 */
class ChatUserVO(val uid: Long = 0, val nickname: String? = null, val avatar: String? = null, val banStatus: Int = 0)
