/*
 * A callback for a long-pressed row, given its view, item and position.
 */
package com.alteto.tomatoart.widget.recview

import android.view.View

interface OnItemLongClickListener<T> {
    /**
     * 触发条目长点击
     *
     * @param position 索引/页码
     */
    fun onItemLongClick(view: View, t: T, position:Int)

}
