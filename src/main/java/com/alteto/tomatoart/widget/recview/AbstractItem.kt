/*
 * A base row view. setContent stores the bound item and position, then calls setViewsInfo so
 * subclasses redraw from mItemObj.
 */
package com.alteto.tomatoart.widget.recview

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

abstract class AbstractItem<out T> : RelativeLayout  {
    /**
     * 这里的item里面，有时候也需要用到上下文
     * 所以，add my context
     */
    var  ctx: Context = context

    /**
     * 当前条目的数据对象
     */
    var mItemObj: @UnsafeVariance T? = null
    /**
     * 当前条目的位置
     */
    var mPosition: Int? = 0

    /**
     * This class never sets it, so it stays null unless the creator assigns it.
     */
    var adapter: AbsItemAdapter<@UnsafeVariance T>? = null
    constructor(ctx: Context) : super(ctx) {

    }

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {

    }
    /**
     * An override that skips super loses the stored item and position, and setViewsInfo never
     * runs.
     */
    open fun setContent(obj: @UnsafeVariance T?, position: Int){
        mItemObj = obj
        mPosition = position
        setViewsInfo()
    }
    abstract fun setViewsInfo()
}
