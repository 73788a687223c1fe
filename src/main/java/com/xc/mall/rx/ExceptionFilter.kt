package com.xc.mall.rx

/** Failures a chain raises itself, with their code. */
object ExceptionFilter {
    class CusException(message: String, val code: Int) : RuntimeException(message)
}
