// Stand-in for the maker's com.alteto.android.recview, not served by any registry: only the members this project calls.
package com.alteto.android.recview.holder;

import android.content.Context;
import android.view.View;

import com.alteto.android.recview.adapter.AbsRecAdapter;

/** Keeps its context, refer tag and adapter; initView runs from the constructor. */
public abstract class BaseViewHolder<T> extends AbsViewHolder {
    protected Context mContext;
    protected String mRefer;
    protected AbsRecAdapter<?> mAdapter;

    public BaseViewHolder(View itemView, Context context, String refer, AbsRecAdapter<?> adapter) {
        super(itemView);
        mContext = context;
        mRefer = refer;
        mAdapter = adapter;
        initView(itemView);
    }

    public abstract void initView(View convertView);

    public abstract void setViewInfo(T t, int position);
}
