package com.xc.mall.bean

/**
 * The server's answer to a posted live comment; message tells why it was refused.
 */
class LiveComment(val message: String? = null)
