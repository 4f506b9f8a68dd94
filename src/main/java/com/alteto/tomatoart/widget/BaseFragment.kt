/*
 * Keeps a non-null ctx for subclasses. It is set from both attach callbacks and again in onCreate.
 * A null argument keeps the earlier value.
 */
package com.alteto.tomatoart.widget

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alteto.library.framework.AbsLazyFragment
import kotlin.properties.Delegates

abstract class BaseFragment : AbsLazyFragment() {

    /**
     * Reading this before any callback assigns it throws.
     */
    var ctx:Context by Delegates.notNull()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ctx = requireContext()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        ctx = context ?: ctx
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        ctx = activity ?: ctx
    }
    // 在 Fragment 可见状态发生变化时会回调该方法
    override fun onFragmentVisibleChange(isVisible: Boolean) {}
}
