/*
 * Builds the content view for the template page: a FrameLayout with a light gray background
 * holding a single RecView, which the fragment reaches through recView to set up its layout
 * manager, adapter and decoration.
 */
package com.alteto.tomatoart.poster.fragment

import android.content.Context
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.widget.FrameLayout
import com.alteto.android.recview.RecView
import com.alteto.tomatoart.poster.R
import com.alteto.tomatoart.widget.recview.recView
import org.jetbrains.anko.backgroundColorResource

class PosterTemplateFragmentUI : FrameLayout {

    val recView: RecView

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    @RequiresApi(21)
    constructor(
            ctx: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(ctx, attrs, defStyleAttr, defStyleRes)

    init {
        backgroundColorResource = R.color.light_gray
        // Assigned in init so the val is set whichever of the four constructors runs; the builder
        // adds the RecView as this layout's child and returns it.
        recView = recView { }
    }
}
