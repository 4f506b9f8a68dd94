// Stand-in for the maker's com.alteto.android.recview, not served by any registry: only the members this project calls.
package com.alteto.android.recview.decoration

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alteto.android.recview.adapter.HFRecAdapter

/**
 * Equal gaps of space between items and, with includeEdge, at the edges too: a grid row of n
 * columns gets n+1 gaps. The adapter is taken for the call shape only.
 */
class HfItemDecoration(private val space: Int, private val includeEdge: Boolean, adapter: HFRecAdapter<*>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        if (pos == RecyclerView.NO_POSITION) return
        val s = space
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> {
                val n = lm.spanCount
                val col = pos % n
                if (includeEdge) {
                    outRect.set(s - col * s / n, if (pos < n) s else 0, (col + 1) * s / n, s)
                } else {
                    outRect.set(col * s / n, if (pos < n) 0 else s, s - (col + 1) * s / n, 0)
                }
            }
            is LinearLayoutManager -> {
                // Leading gap on the first item with edges, else on every later item; trailing only with edges.
                val lead = if ((pos == 0) == includeEdge) s else 0
                val trail = if (includeEdge) s else 0
                if (lm.orientation == LinearLayoutManager.HORIZONTAL) outRect.set(lead, 0, trail, 0) else outRect.set(0, lead, 0, trail)
            }
        }
    }
}
