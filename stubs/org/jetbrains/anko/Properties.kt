// Stand-in for Anko (org.jetbrains.anko), not served by the registries here: only the members this project calls.
package org.jetbrains.anko

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

// Write-only where the framework has no single value to read back.
private fun none(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

/**
 * Reading a write-only property here compiles and throws UnsupportedOperationException at run
 * time; Anko marks such getters deprecated at error level, so the read fails to compile.
 */
var View.backgroundColorResource: Int
    get() = none()
    set(v) = setBackgroundColor(context.getColor(v))

var View.backgroundResource: Int
    get() = none()
    set(v) = setBackgroundResource(v)

var TextView.textColorResource: Int
    get() = none()
    set(v) = setTextColor(context.getColor(v))

var TextView.textResource: Int
    get() = none()
    set(v) = setText(v)

@JvmName("setTextResourceFun")
fun TextView.setTextResource(id: Int) = setText(id)

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var ImageView.imageResource: Int
    get() = none()
    set(v) = setImageResource(v)

var ImageView.imageBitmap: Bitmap?
    get() = (drawable as? BitmapDrawable)?.bitmap
    set(v) = setImageBitmap(v)

var ViewGroup.MarginLayoutParams.margin: Int
    get() = none()
    set(v) = setMargins(v, v, v, v)

var ViewGroup.MarginLayoutParams.verticalMargin: Int
    get() = none()
    set(v) {
        topMargin = v
        bottomMargin = v
    }

var View.horizontalPadding: Int
    get() = none()
    set(v) = setPadding(v, paddingTop, v, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(v) = setPadding(paddingLeft, v, paddingRight, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(v) = setPadding(paddingLeft, paddingTop, paddingRight, v)
