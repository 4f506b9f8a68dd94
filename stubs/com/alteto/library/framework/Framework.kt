// Stand-in for the maker's com.alteto.library.framework, not served by any registry: only the members this project calls.
package com.alteto.library.framework

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class AbsActivity : FragmentActivity()

/** Builds its root view once and reuses it; reports first and later visibility on resume/pause. */
abstract class AbsLazyFragment : Fragment() {
    private var root: View? = null
    private var initDone = false
    private var shown = false

    abstract fun onCreateRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View

    /** Called once, with the root, after it is made. */
    abstract fun onInitViews(view: View)

    open fun onFragmentFirstVisible() {}

    protected open fun onFragmentVisibleChange(isVisible: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = root ?: onCreateRootView(inflater, container, savedInstanceState).also { root = it }
        (v.parent as? ViewGroup)?.removeView(v)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!initDone) {
            initDone = true
            onInitViews(view)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!shown) {
            shown = true
            onFragmentFirstVisible()
        }
        onFragmentVisibleChange(true)
    }

    override fun onPause() {
        super.onPause()
        onFragmentVisibleChange(false)
    }
}
