// Stand-in for the maker's com.alteto.library.imageloader, not served by any registry: only the members this project calls.
package com.alteto.library.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** Blocking load of a plain path, file://, content:// or http(s) URL; null on any failure. */
fun Context.syncLoadBitmap(url: String): Bitmap? = try {
    val uri = Uri.parse(url)
    when (uri.scheme) {
        null -> File(url).inputStream().use { BitmapFactory.decodeStream(it) }
        "http", "https" -> (URL(url).openConnection() as HttpURLConnection).run {
            connectTimeout = 15000
            readTimeout = 30000
            try { inputStream.use { BitmapFactory.decodeStream(it) } } finally { disconnect() }
        }
        else -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }
} catch (e: Throwable) {
    null
}

/** Loads off the main thread, then sets the bitmap unless the view was given another url meanwhile. */
fun ImageView.loadImage(ctx: Context, url: String) {
    tag = url
    thread {
        val bitmap = ctx.syncLoadBitmap(url)
        Handler(Looper.getMainLooper()).post { if (bitmap != null && tag == url) setImageBitmap(bitmap) }
    }
}
