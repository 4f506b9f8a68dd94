/*
 * Builds a screen section with a black vertical column: a crop view on top that fills the leftover
 * height, and a list row below it sized to its content. Each of the four constructors builds the
 * same child tree and assigns the two `lateinit` fields, so both are ready once any constructor
 * returns. Callers then reach the widgets through `cropView` and `recView`.
 */
package com.alteto.tomatoart.poster.fragment

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.widget.FrameLayout

import com.alteto.android.recview.RecView
import com.alteto.library.autosize.pt10
import com.alteto.library.autosize.pt20
import com.alteto.tomatoart.poster.R
import com.alteto.tomatoart.widget.cropView
import com.alteto.tomatoart.widget.recview.recView
import com.oginotihiro.cropview.CropView

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

class PosterCropFragmentUI : FrameLayout {
    /**
     * This is set in every constructor. It can be read safely after construction, but reading it
     * earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var cropView: CropView
    lateinit var recView: RecView

    constructor(ctx: Context) : super(ctx) {
        verticalLayout {
            backgroundColorResource = R.color.black

            cropView = cropView {
            }.lparams(matchParent, height = 0) {
                // With height 0 and weight 1, the vertical layout first measures the list at its
                // wrapped height plus margins, then gives all remaining height to the crop view.
                weight = 1f
                bottomMargin = pt20
            }

            recView = recView {
                isHorizontalFadingEdgeEnabled = false
                isHorizontalScrollBarEnabled = false
            }.lparams(matchParent, wrapContent) {
                // `verticalMargin` sets both the top and bottom margins. Added to the crop view's
                // `pt20` bottom margin, the gap between the two widgets is `pt20 + pt10`.
                verticalMargin = pt10
            }
        }
    }

    /**
     * `attrs` is only passed to the superclass, and the children ignore it.
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        verticalLayout {
            backgroundColorResource = R.color.black

            cropView = cropView {
            }.lparams(matchParent, height = 0) {
                weight = 1f
                bottomMargin = pt20
            }

            recView = recView {
                isHorizontalFadingEdgeEnabled = false
                isHorizontalScrollBarEnabled = false
            }.lparams(matchParent, wrapContent) {
                verticalMargin = pt10
            }
        }
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        verticalLayout {
            backgroundColorResource = R.color.black

            cropView = cropView {
            }.lparams(matchParent, height = 0) {
                weight = 1f
                bottomMargin = pt20
            }

            recView = recView {
                isHorizontalFadingEdgeEnabled = false
                isHorizontalScrollBarEnabled = false
            }.lparams(matchParent, wrapContent) {
                verticalMargin = pt10
            }
        }
    }

    /**
     * This is limited to Lollipop and later because the four-argument `FrameLayout` constructor
     * first appeared at that API level.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(ctx, attrs, defStyleAttr, defStyleRes) {
        verticalLayout {
            backgroundColorResource = R.color.black

            cropView = cropView {
            }.lparams(matchParent, height = 0) {
                weight = 1f
                bottomMargin = pt20
            }

            recView = recView {
                isHorizontalFadingEdgeEnabled = false
                isHorizontalScrollBarEnabled = false
            }.lparams(matchParent, wrapContent) {
                verticalMargin = pt10
            }
        }
    }
}
