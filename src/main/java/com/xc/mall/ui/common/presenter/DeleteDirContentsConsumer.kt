/*
 * Empties a directory one level deep. Each direct child is deleted, but a non-empty subdirectory
 * stays, because File.delete fails on it. A missing path, or a path that is not a directory, is
 * left untouched.
 */
package com.xc.mall.ui.common.presenter

import io.reactivex.functions.Consumer
import java.io.File

class DeleteDirContentsConsumer private constructor() : Consumer<File> {
    override fun accept(dir: File) {
        if (!dir.exists() || !dir.isDirectory) {
            return
        }
        for (file in dir.listFiles()) {
            file.delete()
        }
    }

    companion object {

        val instance = DeleteDirContentsConsumer()
    }
}
