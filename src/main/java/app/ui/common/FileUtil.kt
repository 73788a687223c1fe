/*
 * Resolves storage locations under one root folder and creates any missing directories on the way.
 * It also holds helpers that compress images to JPEG, encode bitmaps as PNG bytes and decode
 * base64 data-URL images. getRootDir picks external storage when it is mounted and falls back to
 * the internal cache, and the subdirectory getters build on it through getRootSubDir. Directories
 * are therefore created on demand by each call. Pictures go under Pictures/<subdir>, and PDFs go
 * under pdf or pdf_tmp, named from their URL.
 */
package app.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Base64
import android.util.Log
import com.xc.xclib.UserManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.math.BigInteger

class FileUtil {
    companion object {
        val rootDirName = "demoShop"
        val picturesDirName = "Pictures"
        val compressedDirName = "compressed"
        val cropDirName = "crop"
        val glideDirName = "glide"
        val okHttpDirName = "okHttp"
        private val cropComDirName = "cropCom"
        private val wgCacheDirName = "wgCache"
        val appCacheDirName = "demoCache"
        val eBookDirName = "eBook"

        val pdfDirName = "pdf"
        val pdfTmpDirName = "pdf_tmp"
        val pdfCacheDirName = "pdf_cache"

        fun isExternalStorageMounted(): Boolean =
                Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

        /**
         * isExApk is false here, so the directory sits under the app's cache root rather than
         * under public external storage.
         */
        fun getOkHttpDir(context: Context = UserManager.instance.context): File? = getRootSubDir(context, okHttpDirName, false)

        fun getAppCacheFile(context: Context = UserManager.instance.context): File? = getRootSubDir(context, appCacheDirName, false)

        fun getRootDir(context: Context = UserManager.instance.context, isExApk :Boolean = false): File {
            // Mounted storage with isExApk set gives <external storage>/demoShop, mounted storage
            // without it gives <externalCacheDir>/demoShop, and no mounted storage gives
            // <cacheDir>/demoShop.
            val rootDir: File = if (isExternalStorageMounted()) {
                if(isExApk)
                    File(Environment.getExternalStorageDirectory(), rootDirName)
                else
                      File(context.externalCacheDir, rootDirName)
            } else {
                File(context.cacheDir, rootDirName)
            }
            ensureDir(rootDir)
            return rootDir
        }

        fun getRootSubDir(context: Context = UserManager.instance.context, rootPath: String , isExApk :Boolean = false): File {
            val subDir: File
            // The result is, for example, <externalCacheDir>/demoShop/pdf for rootPath "pdf" when
            // storage is mounted and isExApk is false.
            subDir = File(getRootDir(context ,isExApk), rootPath)
            ensureDir(subDir)
            return subDir
        }


        fun getCacheFile(context: Context, name: String, isExApk: Boolean = false): File? {
            // Only the eBook directory is ensured, and the returned file itself is not created.
            val path = File(FileUtil.getEBookDir(context, isExApk), name)
            return path
        }

        fun getRootFileFromPath(context: Context, original: String, isExApk: Boolean = false): File {
            // Only the last path segment is kept, so "/x/y/a.jpg" maps to
            // Pictures/compressed/a.jpg under the root, and two sources sharing a file name share
            // one output file.
            return getCompressedFile(context, getFileName(original), isExApk)
        }

        fun getCropFileFromPath(context: Context, original: String, isExApk: Boolean = false): File {
            return getCropFile(context, FileUtil.getFileName(original), isExApk)
        }

        fun getPdfDir(context: Context, isExApk: Boolean) =
                getRootSubDir(context, pdfDirName, isExApk).also {
                    ensureDir(it)
                }

         fun getPdfTmpDir(context: Context, isExApk: Boolean = false) =
                 getRootSubDir(context, pdfTmpDirName, isExApk).also {
                     ensureDir(it)
                 }

        fun getPdfCacheDir( context: Context, isExApk:Boolean = false) =
            getRootSubDir( context, pdfCacheDirName, isExApk).also {
                    ensureDir(it)
                }

        fun getEBookDir( context: Context, isExApk: Boolean = false):File? {
            return getRootSubDir( context, eBookDirName, isExApk).also {
                ensureDir(it)
            }
        }

        fun getPicturesSubDir( context: Context, isExApk: Boolean , picDir: String) =
                getRootSubDir(context, picturesDirName, isExApk).let{
                    // picDir is nested inside Pictures and created if absent.
                    File(it, picDir).also { ensureDir(it) }
                }

        fun getPictureFile(context: Context, picDir: String, picName: String, isExApk: Boolean) =
                getPicturesSubDir(context, isExApk, picDir).let { File(it, picName) }

        fun getCompressedFile(context: Context, picName: String, isExApk: Boolean) = getPictureFile(context, compressedDirName, picName, isExApk)

        fun getCropFile(context: Context, picName: String, isExApk: Boolean) = getPictureFile(context, cropDirName, picName, isExApk)

        /**
         * isTmp chooses pdf_tmp over pdf, and the file name is Md5Util.md5(url) plus ".pdf", so a
         * given URL string always maps to the same path.
         */
        fun getPdfFileFromUrl(context: Context, isExApk: Boolean, isTmp: Boolean, url: String) = (if (isTmp) getPdfTmpDir(context, isExApk) else getPdfDir(context, isExApk)).let {
            File(it, "${Md5Util.md5(url)}.pdf") }

        fun getFileName(path: String?): String {
            // Null or empty input gives "", and "/a/b.png" gives "b.png".
            if (path == null || path.isEmpty()) return ""
            return File(path).name
        }

        /**
         * For example, 123 gives "123_reader".
         */
        fun getTimestampName( dateTime:Long):String =
            "${dateTime}_reader"

        fun ensureDir(dir: File) {
            if (!dir.exists()) {
                // mkdirs also creates missing parent folders, and its boolean result is not
                // checked.
                dir.mkdirs()
            }
        }

        fun compressAndSaveImage( context: Context, path: String?, scaleNum: Int = 1, quality: Int = 80) {
            if (path == null) return
            val options = BitmapFactory.Options()
            // An inSampleSize of 2 decodes at half width and half height, while the default 1
            // keeps full size.
            options.inSampleSize = scaleNum
            var fos: FileOutputStream? = null
            try {
                val myBitmap = BitmapFactory.decodeFile(path, options)
                // The output goes to the compressed picture file named after the source, and any
                // existing file with that name is overwritten.
                fos = FileOutputStream(getRootFileFromPath(context, path))
                myBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)
                myBitmap.recycle()
            } catch (e: Exception) {
                Log.e("compressFile", "compress $path error")
            } finally {
                // The stream is flushed and closed in finally, so it is released on both the
                // success and the error path.
                fos?.flush()
                fos?.close()
            }
        }

        /**
         * The size constants work out to ONE_MB = 1048576 bytes and ONE_GB = 1073741824 bytes, and
         * each BigInteger field holds the same value as its long counterpart.
         */
        private val ONE_KB: BigInteger = BigInteger.valueOf(1024L)

        /**
         * The number of bytes in a megabyte.
         */
        val ONE_MB = ONE_KB.toLong() * ONE_KB.toLong()
        private val ONE_MB_BI = ONE_KB.multiply(ONE_KB)

        /**
         * The number of bytes in a gigabyte.
         */
        private val ONE_GB = ONE_KB.toLong() * ONE_MB
        private val ONE_GB_BI = ONE_KB.multiply(ONE_MB_BI)

        fun bitmapToPngBytes(bmp: Bitmap, needRecycle: Boolean): ByteArray {
            val output = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
            if (needRecycle) {
                // Recycling happens only after compress has written all bytes, so the returned
                // data is unaffected by it.
                bmp.recycle()
            }
            val result = output.toByteArray()
            try {
                output.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        fun decodeBase64Image( data: String): Bitmap {
            // Input is expected in the form "prefix,payload", and only the part after the first
            // comma is decoded, so input without a comma throws an index exception.
            val splitStr = data.split(",".toRegex())
            val base64Str = splitStr.dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            val imageBytes = Base64.decode(base64Str, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        }
    }
}
