/*
 * A base adapter that only adds optional click and long-click listeners. Both stay null until
 * assigned.
 */
package com.alteto.tomatoart.widget.recview

import android.content.Context
import com.alteto.android.recview.adapter.HFRecAdapter

abstract class AbsItemAdapter<T>(ctx: Context) : HFRecAdapter<T>(ctx) {
    var itemClickListener:OnItemClickListener<T>? = null
    var itemLongClickListener:OnItemLongClickListener<T>? = null
}
