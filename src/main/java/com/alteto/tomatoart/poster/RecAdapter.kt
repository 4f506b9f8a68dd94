/*
 * Shows every row with the one item view class chosen by the constructor's ViewType. getItemType
 * encodes that ViewType as a type number, and createView decodes it to pick the class and builds
 * the view reflectively through its Context constructor. The new view is then linked back to this
 * adapter. onBind passes each item and its position to the RecViewHolder.
 */
package com.alteto.tomatoart.poster

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.alteto.android.recview.holder.AbsViewHolder
import com.alteto.library.common.extend.cast
import com.alteto.tomatoart.poster.views.CardPosterCropView
import com.alteto.tomatoart.poster.views.CardPosterTemplateView
import com.alteto.tomatoart.widget.recview.AbsItemAdapter
import com.alteto.tomatoart.widget.recview.AbstractItem
import com.alteto.tomatoart.widget.recview.RecViewHolder

/**
 * 海报列表操作的Adapter
 */
public class RecAdapter<T>(ctx: Context, private val viewType: RecAdapter.ViewType) : AbsItemAdapter<T>(ctx)  {


    /**
     * Each clazz needs a public constructor that takes only a Context, because createView looks it
     * up with getConstructor(Context).
     */
    enum class ViewType(public val des: String, public val clazz: Class<out AbstractItem<*>>){
        POSTER_TEMPLATE("海报模板", CardPosterTemplateView::class.java),
        CROP_IMG("海报图片截取", CardPosterCropView::class.java);
    }


    override fun onBind(holder: AbsViewHolder?, t: T?, position: Int) {
        if (holder is RecViewHolder<*>) {
            try {
                // A ClassCastException is swallowed, so that row is left without new data.
                holder.cast<RecViewHolder<T>>().setViewInfo(t, position)
            } catch (e: ClassCastException){}
        }
    }


    override fun onCreateViewHolder(view: View?, position: Int): AbsViewHolder {
        return RecViewHolder<T>(view, mContext, adapter = this)
    }


    override fun getItemType(position: Int): Int {
        // Adds 1 to the ordinal. For example, CROP_IMG (ordinal 1) gives type 2, and createView
        // subtracts 1 to index back into values().
        return viewType.ordinal + 1
    }


    override fun createView(parent: ViewGroup?, viewType: Int): View {
        val viewTypes = ViewType.values()
        // Only numbers produced by getItemType map to an entry. Any other value is out of range
        // and throws.
        val viewTypeRes = viewTypes[viewType - 1]
        val instance = viewTypeRes.clazz.getConstructor(Context::class.java).newInstance(mContext)
        return instance.also {
            @Suppress("UNCHECKED_CAST")
            (it as AbstractItem<T>).adapter = this
        }
    }
}
