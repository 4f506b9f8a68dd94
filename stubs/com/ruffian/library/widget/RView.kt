// Stand-in for ruffian's RView widgets (com.ruffian.library.widget), not served by the registries here: only the members this project calls.
package com.ruffian.library.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

class RView(context: Context) : View(context) {
    val helper = RHelper(this)
}

class RTextView(context: Context) : TextView(context) {
    val helper = RHelper(this)
}

/** Keeps a GradientDrawable as the view's background and updates it on each setter. */
class RHelper(view: View) {
    private val drawable = GradientDrawable().also { view.background = it }
    private var borderWidth = 0
    private var borderColor = 0

    fun setCornerRadius(radius: Float) = apply { drawable.cornerRadius = radius }

    fun setBackgroundColorNormal(color: Int) = apply { drawable.setColor(color) }

    fun setBorderWidthNormal(width: Int) = apply { borderWidth = width; drawable.setStroke(width, borderColor) }

    fun setBorderColorNormal(color: Int) = apply { borderColor = color; drawable.setStroke(borderWidth, color) }
}
