/*
 * Writes a course chapter's detail text to a file named from its id, and reads it back by finding
 * the chapter in MediaManager's current good and a file in the e-book directory whose name
 * contains that id-based name.
 */
package com.xc.mall.util

import android.content.Context
import app.ui.common.FileUtil
import com.xc.mall.bean.entity.CourseChapter
import com.xc.mall.media.playback.MediaManager
import java.io.FileOutputStream
import java.io.FileReader

object CourseChapterCache {
fun saveDetail(courseChapter: CourseChapter, context: Context) {
    try {
        FileUtil.getRootDir()
        // The file name comes from getTimestampName with the chapter id, the same name loadDetail
        // searches for.
        val stream = FileOutputStream(FileUtil.getCropFileFromPath(context, FileUtil.getTimestampName(courseChapter.id)))
        // A null detail throws inside the try; that exception and any I/O failure are swallowed,
        // so the call just writes nothing.
        stream.use { it.write(courseChapter.detail!!.toByteArray()) }
    } catch (e: Exception) {
    }
}

fun loadDetail(id: Long, context: Context): CourseChapter? {
    val currentGood = MediaManager.getSpecialGood()

    // Returns null when there is no current good or its chapter list has no chapter with this id.
    val chapter = currentGood?.courseChapterList?.find { it.id == id } ?: return null

    val eBookDir = FileUtil.getEBookDir(context)
    val koobeName = FileUtil.getTimestampName(id)
    // Matching is by substring of the file name, so the first listed file containing the name
    // wins; a missing or non-directory folder gives null.
    val chapterFile = if (eBookDir?.isDirectory == true) eBookDir.listFiles()?.find { it.name.contains(koobeName) } else null

    if (chapterFile == null || !chapterFile.exists()) {
        return null
    } else {
        // A new chapter copies the listed chapter's fields, then its detail is replaced by the
        // whole file text.
        return CourseChapter(chapter.name, chapter.brief, chapter.detail, id, chapter.courseId, chapter.isFree).apply {
            detail = FileReader(chapterFile).use { it.readText() }
        }
    }
}
}
