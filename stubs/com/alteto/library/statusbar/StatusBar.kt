// Stand-in for the maker's com.alteto.library.statusbar, not served by any registry: only the members this project calls.
package com.alteto.library.statusbar

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

object ImmerseStatusBar {
    /** Colours the status bar and targetView; isDarkFont picks dark icons; fitsSystemWindows goes on the content root. */
    fun immersive(activity: Activity, color: Int, targetView: View? = null, isDarkFont: Boolean = false, fitsSystemWindows: Boolean = false) {
        activity.window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
        targetView?.setBackgroundColor(color)
        StatusBarColorMode.setMode(activity, if (isDarkFont) StatusBarColorMode.Mode.DARK else StatusBarColorMode.Mode.LIGHT)
        if (fitsSystemWindows) activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.fitsSystemWindows = true
    }
}

object StatusBarColorMode {
    /** LIGHT: light icons; DARK: dark icons. */
    enum class Mode { LIGHT, DARK }

    fun setMode(activity: Activity, mode: Mode) {
        val d = activity.window.decorView
        val f = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        d.systemUiVisibility = if (mode == Mode.DARK) d.systemUiVisibility or f else d.systemUiVisibility and f.inv()
    }
}
