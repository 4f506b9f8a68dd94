/*
 * Tracks one poster photo from its source URL to the loaded bitmap, the cached file and the crop.
 */
package com.alteto.tomatoart.poster.entity

import android.graphics.Bitmap
import android.support.annotation.Keep
import java.io.File

/**
 * 海报照片：原图地址、加载后的图片、缓存文件与裁剪结果.
 */
@Keep
class PosterPhoto(var url: String?) {
    var bitmap: Bitmap? = null
    var cacheFile: File? = null
    var cropBitmap: Bitmap? = null
}
