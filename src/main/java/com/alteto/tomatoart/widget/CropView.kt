/*
 * These are Anko DSL builders that create a CropView in the receiver's context with theme 0, run
 * the init block, then add the view to the layout.
 */
package com.alteto.tomatoart.widget

import android.app.Activity
import android.content.Context
import android.view.ViewManager
import com.oginotihiro.cropview.CropView
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.cropView(init: CropView.() -> Unit) = ankoView({ CropView(it) }, 0, init)

inline fun Activity.cropView(init: CropView.() -> Unit) = ankoView({ CropView(it) }, 0, init)

inline fun Context.cropView(init: CropView.() -> Unit) = ankoView({ CropView(it) }, 0, init)
