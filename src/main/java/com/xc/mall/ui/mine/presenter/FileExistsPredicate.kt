/*
 * RxJava filter that only lets through paths where a file or directory exists.
 */
package com.xc.mall.ui.mine.presenter

import io.reactivex.functions.Predicate
import java.io.File

private object FileExistsPredicate : Predicate<String> {

    override fun test(it: String): Boolean = File(it).exists()
}
