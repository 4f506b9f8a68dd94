/*
 * A callback for a tapped row, given its view, item and position.
 */
package com.alteto.tomatoart.widget.recview

import android.view.View

interface OnItemClickListener<T> {

    /**
     * 触发条目点击
     *
     * @param position 索引/页码
     */
    fun onItemClick(view: View, t: T, position: Int)

}
