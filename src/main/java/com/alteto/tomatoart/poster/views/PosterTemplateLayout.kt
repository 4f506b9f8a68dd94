/*
 * Builds a poster view whose width is fixed at pt588 and whose height follows the template's
 * aspect ratio, then fills it with child views described by the poster's template. Every template
 * position and size is in design units and is scaled to pixels through sizeScale before use.
 * fillViews adds the photo, the background and the text blocks in a fixed order, and each block is
 * skipped when its template attributes or data are missing. The QR code is encoded on a background
 * thread and added to the view later. createLayoutParams turns each block's x, y, w and h into
 * RelativeLayout margins and rules.
 */
package com.alteto.tomatoart.poster.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.alteto.library.autosize.pt15
import com.alteto.library.autosize.pt16
import com.alteto.library.autosize.pt3
import com.alteto.library.autosize.pt588
import com.alteto.library.common.extend.setViewSize
import com.alteto.tomatoart.PosterConfig
import com.alteto.tomatoart.poster.PosterUtils
import com.alteto.tomatoart.poster.entity.Attrs
import com.alteto.tomatoart.poster.entity.Poster
import com.alteto.tomatoart.poster.entity.PosterType
import com.alteto.tomatoart.poster.entity.TextAttrs
import com.nex3z.flowlayout.FlowLayout

import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageBitmap
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.textColor
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

@SuppressLint("ViewConstructor")
class PosterTemplateLayout(val ctx: Context, val poster: Poster): RelativeLayout(ctx) {

    /**
     * Ratio of this view's pixel width to the template's design width. For example, if pt588 is
     * 1176 px and the template width is 588, the ratio is 2.0.
     */
    private val sizeScale: Double

    /**
     * sizeScale has to be assigned before toPx is called, both for the height here and inside
     * fillViews.
     */
    init {
        val width = pt588
        sizeScale = width.toDouble() / (poster.template?.width ?: 0)
        val height = toPx(poster.template?.height ?: 0)
        this.setViewSize(width, height)
        fillViews()
    }

    /**
     * Truncates toward zero, so a negative value keeps its sign. For example, -30 at scale 1.5
     * becomes -45.
     */
    private fun toPx(dp: Int): Int = (dp * sizeScale).toInt()

    /**
     * Children added later draw above earlier ones. So the background covers the photo, and the
     * text blocks sit on top of both.
     */
    private fun fillViews() {
        fillPicture()
        fillBackground()
        fillQrCode()
        fillTitle()
        when (poster.posterType) {
            PosterType.GROUP -> fillStudents()
            PosterType.PERSON -> fillStudent()
        }
        fillSchool()
        fillComment()
    }

    private fun fillPicture() {
        val attrs = poster.template?.picture ?: return
        val bm = poster.photo?.cropBitmap ?: return
        val iv = ImageView(ctx).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            imageBitmap = bm
        }
        addView(iv, createLayoutParams(attrs))
    }

    private fun fillBackground() {
        val attrs = poster.template?.localBackground ?: poster.template?.background ?: return
        val bm = poster.backgroundBitmap ?: return
        val iv = ImageView(ctx).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            imageBitmap = bm
        }
        addView(iv, createLayoutParams(attrs))
    }

    /**
     * The QR bitmap is made off the main thread and added on the UI thread, so it ends up as the
     * last child, above everything else. If encoding returns null, nothing is added.
     */
    private fun fillQrCode() {
        val attrs = poster.template?.qrcode ?: return
        val content = qrCodeContent ?: return
        ctx.doAsync {
            // The requested bitmap size is the scaled template width of the QR block.
            val bm = QRCodeEncoder.syncEncodeQRCode(content, toPx(attrs.w)) ?: return@doAsync
            ctx.runOnUiThread {
                val iv = ImageView(ctx).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    imageBitmap = bm
                }
                addView(iv, createLayoutParams(attrs))
            }
        }
    }

    private val qrCodeContent: String?
        get() = PosterConfig.POSTER_QRCODE_CONTENT

    private fun fillTitle() {
        val attrs = poster.template?.title ?: return
        val buildData = poster.buildData
        val title = buildData?.title ?: ""
        // When maxEms is absent, the full title length is passed as the limit.
        val html = PosterUtils.getHtmlWithOmitByContent(title, attrs.maxEms ?: title.length)
        // A title is laid out vertically when the template allows one character per line.
        val vertical = attrs.emsForLine == 1
        val ll = LinearLayout(ctx).apply {
            orientation = if (vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }

        // In a vertical title, the book-name marks are turned 90 degrees to match the text running
        // down the column.
        val tvRotation = if (vertical) 90.0F else 0.0F
        ll.addView(createBookNameSymbol(attrs, tvRotation, true))
        val tv = createTitleView(attrs, html)
        val lp = if (vertical) {
            LinearLayout.LayoutParams(wrapContent, 0).apply {
                // The negative margin, 0.8 of the text size on each side, pulls the marks in
                // toward the title's first and last characters.
                verticalMargin = -(tv.textSize * .8f).toInt()
            }
        } else {
            LinearLayout.LayoutParams(0, wrapContent)
        }.apply {
            // With a zero size along the main axis and a weight of 1, the title takes whatever
            // space the two marks leave.
            weight = 1f
        }
        ll.addView(tv, lp)
        ll.addView(createBookNameSymbol(attrs, tvRotation, false))
        addView(ll, createLayoutParams(attrs))
    }

    private fun createTitleView(attrs: TextAttrs, html: String): TextView {
        val tv = createTextViewByAttrs(attrs)
        tv.text = PosterUtils.forHtmlRemoveWhiteSpace(html)
        tv.gravity = Gravity.CENTER
        return tv
    }

    private fun createBookNameSymbol(attrs: TextAttrs, rotation: Float, isLeft: Boolean): TextView = TextView(ctx).apply {
        // Each mark is 1.5 times the title's text size, with bottom padding of 18% of that. For
        // example, 20 px becomes 30 px with 5 px of padding.
        var textSize = attrs.size?.let { toPx(it) } ?: pt16
        textSize = (textSize * 1.5).toInt()
        bottomPadding = (textSize * .18).toInt()
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        maxLines = 1
        gravity = Gravity.CENTER
        // Rotate the book-name mark for vertical titles
        this.rotation = rotation
        includeFontPadding = false
        textColor = Color.parseColor(attrs.color ?: "#000000")
        // The left mark is followed by a non-breaking space and the right mark is preceded by one,
        // which keeps a gap next to the title.
        val html = if (isLeft) "<p>&#171;&#160;</p>" else "<p>&#160;&#187;</p>"
        text = PosterUtils.forHtmlRemoveWhiteSpace(html)
    }

    private fun fillStudent() {
        val attrs = poster.template?.student ?: return
        val student = poster.buildData?.student ?: return
        val name = student.name ?: ""
        val age = student.age ?: ""
        // The age is shown only when withAge is set and the age is not blank. Name and age are
        // separated by three spaces, so "Lily" and "5" give "Lily   5".
        val content = when {
            !attrs.withAge -> name
            age.isNullOrBlank() -> name
            else -> "$name   $age"
        }
        val tv = createTextViewByAttrs(attrs)
        // The age part is drawn in the stress color. In "Lily   5" that span covers index 7 up to
        // 8.
        tv.text = createForegroundColor(content, age, attrs)
        addView(tv, createLayoutParams(attrs))
    }

    @SuppressLint("SetTextI18n")
    private fun fillStudents() {
        val attrs = poster.template?.students ?: return
        val students = poster.buildData?.students ?: return
        val flowLayout = FlowLayout(ctx).apply {
            isFlow = true
            isRtl = true
            maxRows = attrs.maxLines ?: 2
            childSpacing = pt15
            rowSpacing = pt3.toFloat()
        }
        flowLayout.setViewSize(attrs.w, wrapContent)

        // Students are added from last to first into a right-to-left flow, and entries with a
        // blank name are skipped. At most maxLines rows are shown, two by default.
        for (i in students.size - 1 downTo 0) {
            val student = students[i]
            val name = student.name
            val age = student.age
            val content = when {
                name.isNullOrBlank() -> ""
                !attrs.withAge -> name
                age.isNullOrBlank() -> name
                else -> "$name $age"
            }
            if (content.isNotBlank()) {
                val tv = TextView(ctx).apply {
                    text = content
                    maxLines = 1
                    textColor = Color.parseColor(attrs.color ?: "#000000")
                    val textSize = attrs.size?.let { toPx(it) } ?: pt16
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                }
                flowLayout.addView(tv)
            }
        }
        addView(flowLayout, createLayoutParams(attrs))
    }

    private fun fillSchool() {
        val template = poster.template
        val attrs = template?.school ?: return
        val buildData = poster.buildData
        // A single-student poster uses that student's school name, and a group poster uses the
        // first student's.
        val student = buildData?.student ?: buildData?.students?.firstOrNull() ?: return
        val tv = createTextViewByAttrs(attrs)
        tv.text = student.schoolName ?: ""
        tv.ellipsize = TextUtils.TruncateAt.END
        addView(tv, createLayoutParams(attrs))
    }

    private fun fillComment() {
        val attrs = poster.template?.comment ?: return
        val buildData = poster.buildData
        val appraise = buildData?.appraise ?: ""
        // This fixed prefix comes before the appraisal text and is the part highlighted by
        // createForegroundColor.
        val fgContent = "评语："
        val content = "$fgContent$appraise"

        val tv = createTextViewByAttrs(attrs)
        tv.text = createForegroundColor(content, fgContent, attrs)
        tv.ellipsize = TextUtils.TruncateAt.END
        addView(tv, createLayoutParams(attrs))
    }

    /**
     * Text size is the scaled template size, or pt16 when the template gives none. The color
     * string must be one Color.parseColor accepts, and it defaults to black.
     */
    private fun createTextViewByAttrs(attrs: TextAttrs): TextView = TextView(ctx).apply {
        val textSize = attrs.size?.let { toPx(it) } ?: pt16
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        attrs.maxLines?.let { maxLines = it }
        attrs.emsForLine?.let { setEms(it) }
        attrs.maxEms?.let { setMaxEms(it) }
        attrs.contentGravity?.let { gravity = it }
        textColor = Color.parseColor(attrs.color ?: "#000000")
    }

    /**
     * Only the first occurrence of fgContent is colored. When no stress color is set, red is used.
     */
    private fun createForegroundColor(content: String, fgContent: String, attrs: TextAttrs): SpannableStringBuilder {
        val foregroundColor = if (attrs.stressColor.isNullOrBlank()) Color.RED else Color.parseColor(attrs.stressColor)
        val ssb = SpannableStringBuilder(content)
        val start = content.indexOf(fgContent)
        if (start >= 0) {
            // With the exclusive-inclusive flag, text inserted right after the span also takes on
            // the color.
            ssb.setSpan(ForegroundColorSpan(foregroundColor), start, start + fgContent.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return ssb
    }

    internal fun createLayoutParams(attrs: Attrs): RelativeLayout.LayoutParams {

        val pxAttrs = getPxValueAttrs(attrs)

        // A scaled width or height of zero or less falls back to wrap_content.
        val width = if (pxAttrs.w > 0) pxAttrs.w else wrapContent
        val height = if (pxAttrs.h > 0) pxAttrs.h else wrapContent
        val layoutParams = RelativeLayout.LayoutParams(width, height)
        // This layout's own gravity: top-start leaves each child at its margins, where any other
        // would shift all children as a group.
        gravity = Gravity.START or Gravity.TOP

        // Negative x / y are measured from the right / bottom edge
        if (pxAttrs.x >= 0) {
            layoutParams.leftMargin = pxAttrs.x
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.rightMargin = Math.abs(pxAttrs.x)
        }

        if (pxAttrs.y >= 0) {
            layoutParams.topMargin = pxAttrs.y
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            layoutParams.bottomMargin = Math.abs(pxAttrs.y)
        }

        // Only an exact CENTER, CENTER_HORIZONTAL or CENTER_VERTICAL value adds a centering rule,
        // so combined gravity flags add none. These rules apply together with the margins set
        // above.
        when (attrs.gravity) {
            Gravity.CENTER -> layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            Gravity.CENTER_HORIZONTAL -> layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            Gravity.CENTER_VERTICAL -> layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            else -> Unit
        }

        return layoutParams
    }

    /**
     * Gravity is copied unscaled, since it is a flag value and not a size.
     */
    private fun getPxValueAttrs(attrs: Attrs) = Attrs(toPx(attrs.x), toPx(attrs.y), toPx(attrs.w), toPx(attrs.h), attrs.gravity)
}
