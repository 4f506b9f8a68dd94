// Stand-in for Anko's support-v4 helpers (org.jetbrains.anko.support.v4), not served by the registries here: only the members this project calls.
package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment

fun Fragment.dimen(id: Int): Int = resources.getDimensionPixelSize(id)
