// Stand-in for oginotihiro's CropView (com.oginotihiro.cropview), not served by the registries here: only the members this project calls.
package com.oginotihiro.cropview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import kotlin.math.min
import kotlin.math.roundToInt

/** Shows the image fit-centred under a fixed, centred crop frame of the set aspect. No gestures. */
class CropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var uri: Uri? = null
    private var aspectX = 1
    private var aspectY = 1
    private var outW = 0
    private var outH = 0
    @Volatile
    private var bitmap: Bitmap? = null
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val dimPaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = resources.displayMetrics.density
    }

    fun of(uri: Uri): CropView = apply { this.uri = uri }

    fun withAspect(x: Int, y: Int): CropView = apply { aspectX = x; aspectY = y }

    fun withOutputSize(w: Int, h: Int): CropView = apply { outW = w; outH = h }

    fun initialize(context: Context?) {
        val u = uri
        bitmap = if (u == null) null else load(context ?: getContext(), u)
        invalidate()
    }

    /** The part of the bitmap under the frame, scaled to the output size (else the frame's size). */
    fun getOutput(): Bitmap? {
        // The crop is always the centred frame over the whole bitmap, as this view keeps no zoom
        // or pan; oginotihiro's CropView instead crops whatever part of the image the user has
        // pinched and dragged under its frame.
        val b = bitmap ?: return null
        val src = Rect()
        frame(RectF(0f, 0f, b.width.toFloat(), b.height.toFloat())).round(src)
        val size = if (width > 0 && height > 0) frame(shown(b)) else RectF(src)
        val w = (if (outW > 0) outW else size.width().roundToInt()).coerceAtLeast(1)
        val h = (if (outH > 0) outH else size.height().roundToInt()).coerceAtLeast(1)
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(b, src, Rect(0, 0, w, h), Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }

    override fun onDraw(canvas: Canvas) {
        val b = bitmap ?: return
        val img = shown(b)
        canvas.drawBitmap(b, null, img, bitmapPaint)
        val f = frame(img)
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, f.top, dimPaint)
        canvas.drawRect(0f, f.bottom, w, h, dimPaint)
        canvas.drawRect(0f, f.top, f.left, f.bottom, dimPaint)
        canvas.drawRect(f.right, f.top, w, f.bottom, dimPaint)
        canvas.drawRect(f, framePaint)
    }

    private fun shown(b: Bitmap) =
        fit(b.width.toFloat(), b.height.toFloat(), RectF(0f, 0f, width.toFloat(), height.toFloat()))

    private fun frame(box: RectF) = fit(aspectX.toFloat(), aspectY.toFloat(), box)

    // Largest rect of aspect aw:ah inside box, centred.
    private fun fit(aw: Float, ah: Float, box: RectF): RectF {
        val s = min(box.width() / aw, box.height() / ah)
        val w = aw * s / 2
        val h = ah * s / 2
        return RectF(box.centerX() - w, box.centerY() - h, box.centerX() + w, box.centerY() + h)
    }

    private fun load(c: Context, u: Uri): Bitmap? = try {
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        c.contentResolver.openInputStream(u)?.use { BitmapFactory.decodeStream(it, null, opts) }
        var sample = 1
        while (opts.outWidth / sample > MAX_SIDE || opts.outHeight / sample > MAX_SIDE) sample *= 2
        opts.inJustDecodeBounds = false
        opts.inSampleSize = sample
        c.contentResolver.openInputStream(u)?.use { BitmapFactory.decodeStream(it, null, opts) }
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val MAX_SIDE = 2048
    }
}
