// Stand-in for the maker's com.alteto.library.autosize, not served by any registry: only the members this project calls.
package com.alteto.library.autosize

import android.app.Application
import com.alteto.library.common.utils.Screen

/** Sizes are read from Screen each time, so init keeps nothing. */
object AutoSize {
    fun init(app: Application) {}
}

/** n design units in px, 750 units spanning the screen's short side. */
private fun pt(n: Int) = (n * Screen.MIN_SIZE / 750f + 0.5f).toInt()

val pt3 get() = pt(3)
val pt5 get() = pt(5)
val pt10 get() = pt(10)
val pt15 get() = pt(15)
val pt16 get() = pt(16)
val pt20 get() = pt(20)
val pt25 get() = pt(25)
val pt30 get() = pt(30)
val pt34 get() = pt(34)
val pt40 get() = pt(40)
val pt50 get() = pt(50)
val pt62 get() = pt(62)
val pt70 get() = pt(70)
val pt100 get() = pt(100)
val pt178 get() = pt(178)
val pt234 get() = pt(234)
val pt588 get() = pt(588)
