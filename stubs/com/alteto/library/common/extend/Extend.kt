// Stand-in for the maker's com.alteto.library.common.extend, not served by any registry: only the members this project calls.
package com.alteto.library.common.extend

import android.content.Context
import android.content.res.Resources
import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup

fun Context.color(@ColorRes id: Int, theme: Resources.Theme? = null): Int = resources.getColor(id, theme)

fun View.color(@ColorRes id: Int): Int = context.color(id)

fun Context.string(@StringRes id: Int): String = getString(id)

fun Fragment.string(@StringRes id: Int): String = getString(id)

/** Sets width and height, creating layout params when the view has none. */
fun View.setViewSize(w: Int, h: Int) {
    layoutParams = layoutParams?.apply { width = w; height = h } ?: ViewGroup.LayoutParams(w, h)
}

/** Unchecked cast; a wrong type fails with ClassCastException where the result is used. */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.cast(): T = this as T
