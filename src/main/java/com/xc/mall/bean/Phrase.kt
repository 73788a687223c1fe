package com.xc.mall.bean

/**
 * A ready-made phrase the host can send in the live chat.
 */
class Phrase(val content: String = "")
