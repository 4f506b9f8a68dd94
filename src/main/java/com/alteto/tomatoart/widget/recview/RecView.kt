/*
 * These are Anko DSL builders that create a RecView in the receiver's context with theme 0, run
 * the init block, then add the view to the layout.
 */
package com.alteto.tomatoart.widget.recview

import android.app.Activity
import android.content.Context
import android.view.ViewManager
import com.alteto.android.recview.RecView
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.recView(init: RecView.() -> Unit) = ankoView({ RecView(it) }, 0, init)

inline fun Activity.recView(init: RecView.() -> Unit) = ankoView({ RecView(it) }, 0, init)

inline fun Context.recView(init: RecView.() -> Unit) = ankoView({ RecView(it) }, 0, init)
