/*
 * A view holder that hands binding to the row view. When itemView is an AbstractItem, setViewInfo
 * passes it the item and position. Any other view is left unbound.
 */
package com.alteto.tomatoart.widget.recview

import android.content.Context
import android.view.View
import com.alteto.android.recview.adapter.AbsRecAdapter
import com.alteto.android.recview.holder.BaseViewHolder
import com.alteto.library.common.extend.cast

class RecViewHolder<T>(itemView: View?, context:Context?, refer :String? = "" , adapter: AbsRecAdapter<*>?):
        BaseViewHolder<T>(itemView, context, refer, adapter){
    override fun initView(convertView: View?) {

    }

    override fun setViewInfo(t: T?, position: Int){

        if (itemView is AbstractItem<*>){
            // If the cast throws ClassCastException, the exception is dropped and the row keeps
            // its old content.
            try {
                itemView.cast<AbstractItem<T>>().setContent(t, position)
            }catch (e:ClassCastException){
            }
        }
    }
}
