/*
 * Routes every setContentView overload through one path, so that once the content is in place the
 * status bar is made immersive with the app's status-bar colour and then set to dark mode.
 * Subclasses override immersive or statusBarColorMode to change either step.
 */
package com.alteto.tomatoart.widget

import android.view.View
import android.view.ViewGroup
import com.alteto.library.common.extend.color
import com.alteto.library.framework.AbsActivity
import com.alteto.library.statusbar.ImmerseStatusBar
import com.alteto.library.statusbar.StatusBarColorMode
import com.alteto.tomatoart.poster.R

abstract class BaseActivity : AbsActivity() {

    override fun setContentView(layoutResID: Int) {
        // Inflates with a null parent, so the layout_* attributes on the root of the XML are not
        // applied.
        setContentView(layoutInflater.inflate(layoutResID, null))
    }

    override fun setContentView(view: View?) {
        setContentView(view, null)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        if (params != null) {
            super.setContentView(view, params)
        } else {
            super.setContentView(view)
        }
        // Must run after the content is set, because immersive looks up id_immersive_view inside
        // it.
        immersive()
        statusBarColorMode()

    }

    open fun immersive() {
        ImmerseStatusBar.immersive(this, color(R.color.statusBarColor), targetView = findViewById(R.id.id_immersive_view), fitsSystemWindows = true)
    }

    open fun statusBarColorMode() {
        StatusBarColorMode.setMode(this, StatusBarColorMode.Mode.DARK)
    }

}
