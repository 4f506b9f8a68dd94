// Stand-in for Anko's constraint layout builders (org.jetbrains.anko.constraint.layout), not served by the registries here: only the members this project calls.
package org.jetbrains.anko.constraint.layout

import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

const val matchConstraint = 0

inline fun ViewManager.constraintLayout(init: ConstraintLayout.() -> Unit = {}) = ankoView({ ConstraintLayout(it) }, 0, init)

fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: ConstraintLayout.LayoutParams.() -> Unit = {}): T =
    apply { layoutParams = ConstraintLayout.LayoutParams(width, height).apply(init) }
