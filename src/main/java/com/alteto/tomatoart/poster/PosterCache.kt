/*
 * Static-only helper for a `poster` folder inside the app's cache directory. `init` must run
 * before any other call, or reading the `lateinit` `cacheDirPath` throws
 * `UninitializedPropertyAccessException`. Bitmaps are saved there as JPEG files, and the folder
 * can be measured or emptied as a whole.
 */
package com.alteto.tomatoart.poster

import android.content.Context
import android.graphics.Bitmap
import com.alteto.library.common.utils.FileUtil
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class PosterCache private constructor() {
    /**
     * Together with the private constructor, this makes creating an instance fail, even through
     * reflection.
     */
    init {
        throw Error("不能初始化该类")
    }

    companion object {
        lateinit var cacheDirPath: String

        /**
         * 必须在Application中初始化
         */
        fun init(ctx: Context) {
            // The stored path ends with a separator, for example `<cacheDir>/poster/`.
            cacheDirPath = StringBuilder().run {
                append(ctx.cacheDir.absolutePath)
                append(File.separator)
                append("poster")
                append(File.separator)
            }.toString()
        }

        // 获取文件目录
        fun getDir(): File {
            return File(cacheDirPath).also {
                if (!it.exists()) {
                    synchronized(PosterCache::class.java) {
                        // The result of `mkdirs()` is not checked. If the folder cannot be
                        // created, the write in `saveBitmap` throws and that call returns null.
                        it.mkdirs()
                    }
                }
            }
        }

        // 目录大小, 单位（B）
        fun getDirSize(): Long {
            return FileUtil.getFileSize(cacheDirPath)
        }

        fun clearCache(): Boolean {
            return FileUtil.deleteAllInDir(cacheDirPath)
        }

        fun saveBitmap(bitmap: Bitmap): File? {
            // A random UUID name means each call writes a new file rather than overwriting an
            // earlier one.
            return saveBitmap(bitmap, UUID.randomUUID().toString() + ".jpg")
        }

        /**
         * An existing file with the same name is overwritten. JPEG quality is 99 of 100, and any
         * exception while opening or writing the file makes the method return null.
         */
        fun saveBitmap(bitmap: Bitmap, fileName: String): File? {
            return try {
                val file = File(getDir(), fileName)
                FileOutputStream(file).use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 99, it)
                    it.flush()
                }

                file
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
