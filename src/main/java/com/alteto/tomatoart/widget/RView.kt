package com.alteto.tomatoart.widget

import android.view.ViewManager
import com.ruffian.library.widget.RView
import org.jetbrains.anko.custom.ankoView

/**
 * Anko builder; theme 0 keeps the receiver's theme, init configures the RView.
 */
inline fun ViewManager.rView(init: RView.() -> Unit) = ankoView({ RView(it) }, 0, init)
