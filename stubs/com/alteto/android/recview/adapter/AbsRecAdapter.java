// Stand-in for the maker's com.alteto.android.recview, not served by any registry: only the members this project calls.
package com.alteto.android.recview.adapter;

import android.support.v7.widget.RecyclerView;

import com.alteto.android.recview.holder.AbsViewHolder;

public abstract class AbsRecAdapter<T> extends RecyclerView.Adapter<AbsViewHolder> {
}
