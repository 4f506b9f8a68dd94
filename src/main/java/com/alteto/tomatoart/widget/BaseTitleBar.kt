/*
 * Builds a white bar as a RelativeLayout with three children pinned left, centre and right: a back
 * label, a one-line title and an initially empty horizontal container. Padding and text sizes come
 * from the pt30 and pt34 values, which are used as pixels.
 */
package com.alteto.tomatoart.widget

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alteto.library.autosize.pt30
import com.alteto.library.autosize.pt34
import com.alteto.tomatoart.poster.R
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.wrapContent

/**
 * 标题栏：左侧返回，中间标题，右侧供页面添加的布局.
 */
class BaseTitleBar(ctx: Context) : RelativeLayout(ctx) {

    val leftBack = TextView(ctx).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(pt30, 0, pt30, 0)
        // COMPLEX_UNIT_PX takes pt30 as pixels unchanged, whereas the default sp unit would scale
        // it again by the font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, pt30.toFloat())
        textColorResource = R.color.black
        textResource = R.string.back
    }

    val centerTitle = TextView(ctx).apply {
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_PX, pt34.toFloat())
        textColorResource = R.color.black
    }

    val rightLayout = LinearLayout(ctx).apply {
        gravity = Gravity.CENTER_VERTICAL
    }

    init {
        backgroundColorResource = R.color.white
        // A MATCH_PARENT height makes the back label as tall as the bar, so its CENTER_VERTICAL
        // gravity centres the text vertically and the whole height can be tapped.
        addView(leftBack, LayoutParams(wrapContent, LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_LEFT)
        })
        // The title is centred in the whole bar rather than in the space between the side views,
        // so a long title can run under them.
        addView(centerTitle, LayoutParams(wrapContent, wrapContent).apply {
            addRule(CENTER_IN_PARENT)
        })
        // Pinned to the right edge with full height, so views added by a page line up vertically
        // centred by the container's gravity.
        addView(rightLayout, LayoutParams(wrapContent, LayoutParams.MATCH_PARENT).apply {
            addRule(ALIGN_PARENT_RIGHT)
        })
    }
}
