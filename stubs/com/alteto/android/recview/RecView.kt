// Stand-in for the maker's com.alteto.android.recview, not served by any registry: only the members this project calls.
package com.alteto.android.recview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/** A RecyclerView; refresh/load is only a stored flag, with no UI. */
class RecView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var refreshLoad = false

    fun enableRefreshLoad(enable: Boolean) {
        refreshLoad = enable
    }
}
