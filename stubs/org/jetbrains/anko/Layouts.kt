// Stand-in for Anko (org.jetbrains.anko), not served by the registries here: only the members this project calls.
@file:Suppress("ClassName")

package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import org.jetbrains.anko.custom.ankoView

open class _FrameLayout(ctx: Context) : FrameLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: FrameLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = FrameLayout.LayoutParams(width, height).apply(init) }
}

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: LinearLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = LinearLayout.LayoutParams(width, height).apply(init) }
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: RelativeLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = RelativeLayout.LayoutParams(width, height).apply(init) }
}

inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit = {}) = ankoView({ _FrameLayout(it) }, 0, init)

inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit = {}) =
    ankoView({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, 0, init)

inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit = {}) = ankoView({ _RelativeLayout(it) }, 0, init)

/**
 * The block gets a plain ScrollView, so no lparams helper is in scope for its child; Anko passes a
 * _ScrollView whose lparams builds FrameLayout.LayoutParams.
 */
inline fun ViewManager.scrollView(init: ScrollView.() -> Unit = {}) = ankoView({ ScrollView(it) }, 0, init)

inline fun ViewManager.imageView(init: ImageView.() -> Unit = {}) = ankoView({ ImageView(it) }, 0, init)

inline fun ViewManager.view(init: View.() -> Unit = {}) = ankoView({ View(it) }, 0, init)
