/*
 * Static helpers that prepare poster images. A PosterPhoto goes from a URL to a bitmap loaded
 * through the image loader, then to a cache file written by PosterCache, then to a file Uri.
 * Because saveBitmapForPosterPhoto writes only when a bitmap is present, the bitmap must be loaded
 * before saving. Other helpers draw a View into a bitmap, scale a bitmap to a width, shorten or
 * strip whitespace from HTML text, and register a saved image with the system gallery. All members
 * live in the companion object, so the class is never instantiated.
 */
package com.alteto.tomatoart.poster

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.support.annotation.IntRange
import android.text.Html
import android.view.View
import com.alteto.library.autosize.pt100
import com.alteto.library.common.utils.ActivityUtil
import com.alteto.library.imageloader.syncLoadBitmap
import com.alteto.tomatoart.poster.entity.PosterPhoto
import java.io.File
import java.io.FileNotFoundException

/**
 * 海报辅助类.
 */
class PosterUtils private constructor() {

    /**
     * The constructor is private, and this block throws an Error, so even a reflective
     * instantiation fails.
     */
    init {
        throw Error("不能初始化该类")
    }

    companion object {

        /**
         * pt与px之间的比例大小（px为屏幕像素，pt为设计稿的尺寸）
         */
        val ptPxScale: Double = pt100.toDouble() / 100

        /**
         * 将posterPhoto如果无cacheFile，则保存
         */
        fun saveBitmapForPosterPhoto(posterPhoto: PosterPhoto) {
            val posterFile = posterPhoto.cacheFile
            // A new cache is written only when no usable file exists. A path to a directory or to
            // a deleted file counts as missing, so the photo is saved again.
            if (posterFile == null || !posterFile.exists() || !posterFile.isFile) {
                val bitmap = posterPhoto.bitmap
                // With no bitmap, nothing is written and cacheFile keeps its old value, which may
                // be a path that no longer exists.
                if (bitmap != null) {
                    posterPhoto.cacheFile = PosterCache.saveBitmap(bitmap)
                }
            }
        }

        fun syncLoadBitmapForPosterPhotos(ctx: Context, list: List<PosterPhoto>) {
            // Nothing is loaded once ActivityUtil.ctxFinished reports the context as finished.
            if (ActivityUtil.ctxFinished(ctx)) {
                return
            }
            for (posterPhoto in list) {
                syncLoadBitmapForPosterPhoto(ctx, posterPhoto)
            }
        }

        fun syncLoadBitmapForPosterPhoto(ctx: Context, posterPhoto: PosterPhoto) {
            // A photo that already has a bitmap is not loaded again, so repeated calls are cheap.
            // A null or blank url leaves the bitmap untouched.
            if (ActivityUtil.ctxFinished(ctx) || posterPhoto.bitmap != null) {
                return
            }
            val url = posterPhoto.url
            if (!url.isNullOrBlank()) {
                // url is a local val already checked as non-blank, so the !! cannot throw here.
                posterPhoto.bitmap = ctx.syncLoadBitmap(url!!)
            }
        }

        /**
         * 根据content内容，超过length则返回截断样式的Html文本.
         */
        fun getHtmlWithOmitByContent(content: String, @IntRange(from = 1) length: Int): String {
            // length must be at least 1, because 0 would make substring end at -1. The ellipsis
            // fills the last slot: "abcdefgh" with length 5 gives "<p>abcd&#8230;</p>".
            return if (content.length <= length) {
                // Content that fits is returned unchanged, without the <p> wrapper.
                content
            } else "<p>" + content.substring(0, length - 1) + "&#8230;</p>"

        }

        /**
         * 处理Html文本中的空白（排版时不会有过多的空白）
         */
        fun forHtmlRemoveWhiteSpace(content: String): CharSequence {
            // fromHtml turns the markup into text, and the loop then drops every whitespace
            // character, including spaces between words. For example, "<p>a b</p>" becomes "ab".
            // The StringBuilder result carries no styling spans.
            val source = Html.fromHtml(content)
            val result = StringBuilder()
            for (element in source) {
                if (!element.isWhitespace()) {
                    result.append(element)
                }
            }
            return result
        }

        /**
         * 将posterPhoto转换为Uri
         *
         * @param posterPhoto 转换对象
         *
         * @return 转换后的uri(为空则转换失败)
         */
        fun posterPhotoToUri(posterPhoto: PosterPhoto): Uri? {
            val file = posterPhoto.cacheFile
            // Returns null only when no cache file was ever recorded. The file's existence is not
            // checked.
            return if (file != null) fileToUri(file) else null
        }

        fun fileToUri(file: File): Uri{
            return Uri.fromFile(file)
        }
        /**
         * 将url集合转换为[PosterPhoto]集合
         */
        fun urlsToPosterPhoto(urls: List<String>): List<PosterPhoto> {
            val posterPhotos = ArrayList<PosterPhoto>()
            for (url in urls) {
                posterPhotos.add(PosterPhoto(url))
            }
            return posterPhotos
        }

        /**
         * 将view响应的数据转换为bitmap（view奖在内存中进行绘制成bitmap）
         */
        fun viewToBitmap(view: View): Bitmap {
            // The view must already be laid out, because createBitmap rejects a zero width or
            // height. The white fill makes transparent areas come out white.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            return bitmap
        }

        /**
         * 缩放图片
         *
         * @param bitmap 原图片
         * @param newWidth  缩放后的图片宽度
         *
         * @return 新的图片
         */
        fun zoomBitmap(bitmap: Bitmap, newWidth: Int): Bitmap {
            val w = bitmap.width
            val h = bitmap.height
            val matrix = Matrix()
            // The same factor on both axes keeps the aspect ratio. For example, a 1000x500 bitmap
            // with newWidth 250 gives a scale of 0.25 and a 250x125 result.
            val scaleWidth = newWidth.toFloat() / w.toFloat()
            matrix.postScale(scaleWidth, scaleWidth)// 长和宽放大缩小的比例

            val resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
            // createBitmap can return the source itself when the scale is 1, and in that case the
            // source must not be recycled. Otherwise the input is recycled, so callers must not
            // use it afterwards.
            if (bitmap != resultBitmap && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            return resultBitmap
        }

        /**
         * 保存图片到相册
         *
         * @param ctx  上下文内容
         * @param file 需要保存的图片路径
         * @return 是否成功保存
         */
        fun insertSystemAlbum(ctx: Context, file: File): Boolean {
            try {
                // A null result from insertImage maps to false, and a missing file raises
                // FileNotFoundException, which is caught below.
                MediaStore.Images.Media.insertImage(ctx.contentResolver, file.absolutePath, file.name, null) ?: return false
                updateSystemAlbum(ctx, file)
                return true
            } catch (e: FileNotFoundException) {
                return false
            }
        }

        fun updateSystemAlbum(ctx: Context, file: File) {
            // Asks the media scanner to index the file so that gallery apps list it.
            ctx.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        }

    }

}
