/*
 * Builds a screen entirely in code: a light gray vertical column whose upper part is a scrollable,
 * centered content column and whose lower part is a rounded save button. Each constructor builds
 * the tree with Anko DSL calls and stores the content column and the button in lateinit fields.
 * The four constructors mirror FrameLayout's own, and each builds the same tree, so any layout
 * change must be copied into all four to keep views made in code and from XML alike.
 */
package com.alteto.tomatoart.poster.fragment

import android.content.Context
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alteto.library.autosize.pt25
import com.alteto.library.autosize.pt30
import com.alteto.library.autosize.pt40
import com.alteto.library.autosize.pt50
import com.alteto.library.autosize.pt70
import com.alteto.library.common.extend.color
import com.alteto.tomatoart.poster.R
import com.ruffian.library.widget.RTextView
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class PosterCompleteFragmentUI : FrameLayout {
    /**
     * Empty vertical column inside the scroll view; children added here scroll once they outgrow
     * the space left above the button.
     */
    lateinit var contentLayout: LinearLayout
    /**
     * The save button; although lateinit, every constructor assigns it, so reading it after
     * construction cannot throw.
     */
    lateinit var saveView: View

    /**
     * Constructor for creating the view from code; the other three constructors repeat this tree
     * line for line.
     */
    constructor(ctx: Context) : super(ctx) {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            // Top and bottom padding keep the content and the button off the column's edges.
            topPadding = pt25
            bottomPadding = pt40
            backgroundColorResource = R.color.light_gray
            // Height 0 with weight 1 gives this relative layout all the height the button leaves
            // free, so the button stays at the bottom and the scroll area shrinks instead of
            // pushing it off screen.
            relativeLayout {
                scrollView {
                    // Hides the fading edge and scroll bar, so the content shows no scroll
                    // decoration.
                    isVerticalFadingEdgeEnabled = false
                    isVerticalScrollBarEnabled = false
                    contentLayout = verticalLayout {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    // ScrollView extends FrameLayout, so its child takes FrameLayout params; wrap
                    // content width lets the column be narrower than the screen, so centering the
                    // scroll view also centers the content horizontally.
                    contentLayout.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                }.lparams(wrapContent, wrapContent) {
                    // Centers the scroll view both ways, so short content sits in the middle of
                    // the free area rather than at its top.
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }.lparams(matchParent, 0) { weight = 1f }

            // One height feeds both the button's layout params and its corner radius, so the two
            // stay consistent.
            val btnHeight = pt70
            saveView = RTextView(context).apply {
                gravity = Gravity.CENTER
                horizontalPadding = pt50
                setTextSize(TypedValue.COMPLEX_UNIT_PX, pt30.toFloat())
                textColorResource = R.color.white
                textResource = R.string.save_to_system_album
                // A radius of half the height fully rounds both ends; a height of 70 gives a
                // radius of 35 and a pill shape.
                helper.setCornerRadius(btnHeight / 2f)
                helper.setBackgroundColorNormal(context.color(R.color.normal_origin, null))
            }.apply {
                // Inside this apply, addView resolves to the enclosing vertical layout because a
                // text view has no addView, so the button is placed below the relative layout,
                // with a top margin separating it from the scroll area.
                addView(this, LinearLayout.LayoutParams(wrapContent, btnHeight).apply {
                    topMargin = pt30
                })
            }
        }
    }

    /**
     * Two-argument constructor that the Android layout inflater calls when this view is declared
     * in XML; it builds the same tree as the code constructor.
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            topPadding = pt25
            bottomPadding = pt40
            backgroundColorResource = R.color.light_gray
            relativeLayout {
                scrollView {
                    isVerticalFadingEdgeEnabled = false
                    isVerticalScrollBarEnabled = false
                    contentLayout = verticalLayout {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    contentLayout.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                }.lparams(wrapContent, wrapContent) {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }.lparams(matchParent, 0) { weight = 1f }

            val btnHeight = pt70
            saveView = RTextView(context).apply {
                gravity = Gravity.CENTER
                horizontalPadding = pt50
                setTextSize(TypedValue.COMPLEX_UNIT_PX, pt30.toFloat())
                textColorResource = R.color.white
                textResource = R.string.save_to_system_album
                helper.setCornerRadius(btnHeight / 2f)
                helper.setBackgroundColorNormal(context.color(R.color.normal_origin, null))
            }.apply {
                addView(this, LinearLayout.LayoutParams(wrapContent, btnHeight).apply {
                    topMargin = pt30
                })
            }
        }
    }

    /**
     * Variant taking a default style attribute; the tree must match the other constructors.
     */
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr) {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            topPadding = pt25
            bottomPadding = pt40
            backgroundColorResource = R.color.light_gray
            relativeLayout {
                scrollView {
                    isVerticalFadingEdgeEnabled = false
                    isVerticalScrollBarEnabled = false
                    contentLayout = verticalLayout {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    contentLayout.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                }.lparams(wrapContent, wrapContent) {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }.lparams(matchParent, 0) { weight = 1f }

            val btnHeight = pt70
            saveView = RTextView(context).apply {
                gravity = Gravity.CENTER
                horizontalPadding = pt50
                setTextSize(TypedValue.COMPLEX_UNIT_PX, pt30.toFloat())
                textColorResource = R.color.white
                textResource = R.string.save_to_system_album
                helper.setCornerRadius(btnHeight / 2f)
                helper.setBackgroundColorNormal(context.color(R.color.normal_origin, null))
            }.apply {
                addView(this, LinearLayout.LayoutParams(wrapContent, btnHeight).apply {
                    topMargin = pt30
                })
            }
        }
    }

    /**
     * FrameLayout's four-argument constructor exists only from API 21, which is why this
     * constructor carries the annotation.
     */
    @RequiresApi(21)
    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        ctx,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            topPadding = pt25
            bottomPadding = pt40
            backgroundColorResource = R.color.light_gray
            relativeLayout {
                scrollView {
                    isVerticalFadingEdgeEnabled = false
                    isVerticalScrollBarEnabled = false
                    contentLayout = verticalLayout {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    contentLayout.layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                }.lparams(wrapContent, wrapContent) {
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            }.lparams(matchParent, 0) { weight = 1f }

            val btnHeight = pt70
            // Same save button as in the other constructors; keep its text, color and size in step
            // with them.
            saveView = RTextView(context).apply {
                gravity = Gravity.CENTER
                horizontalPadding = pt50
                setTextSize(TypedValue.COMPLEX_UNIT_PX, pt30.toFloat())
                textColorResource = R.color.white
                textResource = R.string.save_to_system_album
                helper.setCornerRadius(btnHeight / 2f)
                helper.setBackgroundColorNormal(context.color(R.color.normal_origin, null))
            }.apply {
                addView(this, LinearLayout.LayoutParams(wrapContent, btnHeight).apply {
                    topMargin = pt30
                })
            }
        }
    }
}
