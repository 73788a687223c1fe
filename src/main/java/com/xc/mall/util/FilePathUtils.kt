package com.xc.mall.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.ui.common.FileUtil
import java.io.File

/**
 * Turns a picked file's uri into a path that can be read as a File.
 */
object FilePathUtils {
    /**
     * A file uri gives its own path; a content uri is copied into the app's cache under its display
     * name. Null when the uri can't be read.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: return null
        val target = File(FileUtil.getRootSubDir(context, "upload"), File(name).name)
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { input.copyTo(it) }
            } ?: return null
            target.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
