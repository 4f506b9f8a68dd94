// Stand-in for the maker's com.alteto.android.recview, not served by any registry: only the members this project calls.
package com.alteto.android.recview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alteto.android.recview.holder.AbsViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** List adapter with one selected item; subclasses make views and holders and bind items. */
public abstract class HFRecAdapter<T> extends AbsRecAdapter<T> {
    protected Context mContext;
    protected final List<T> mItems = new ArrayList<>();
    private T mSelectItem;

    public HFRecAdapter(Context ctx) {
        mContext = ctx;
    }

    public void clean() {
        mItems.clear();
    }

    public void addAll(Collection<? extends T> items) {
        mItems.addAll(items);
    }

    public void notifyAllChanged() {
        notifyDataSetChanged();
    }

    public T getSelectItem() {
        return mSelectItem;
    }

    public void setSelectItem(T item) {
        mSelectItem = item;
    }

    public abstract View createView(ViewGroup parent, int viewType);

    public abstract int getItemType(int position);

    /** position is the view type passed to onCreateViewHolder(ViewGroup, int). */
    public abstract AbsViewHolder onCreateViewHolder(View view, int position);

    public abstract void onBind(AbsViewHolder holder, T t, int position);

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(createView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        onBind(holder, mItems.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
