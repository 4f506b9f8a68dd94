// Stand-in for Anko (org.jetbrains.anko.custom), not served by the registries here: only the members this project calls.
package org.jetbrains.anko.custom

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import org.jetbrains.anko.AnkoContext

@PublishedApi
internal fun Context.themed(theme: Int): Context = if (theme != 0) ContextThemeWrapper(this, theme) else this

/** Builds the view, runs [init], then adds it (a ViewGroup keeps any layout params [init] set). */
inline fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T {
    val ctx = if (this is ViewGroup) context else (this as AnkoContext<*>).ctx
    val view = factory(ctx.themed(theme)).apply(init)
    if (this is ViewGroup) addView(view) else addView(view, null)
    return view
}

inline fun <T : View> Activity.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T =
    factory(themed(theme)).apply(init).also { setContentView(it) }

inline fun <T : View> Context.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T =
    factory(themed(theme)).apply(init)
