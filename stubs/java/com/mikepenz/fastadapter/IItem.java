// Stand-in for FastAdapter 2.x (com.mikepenz): the code uses its wrap-adapter API (header and
// footer adapters wrapping an item adapter), which no served build offers on AndroidX.
package com.mikepenz.fastadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface IItem<Item, VH extends RecyclerView.ViewHolder> {
    long getIdentifier();

    Item withIdentifier(long identifier);

    boolean isEnabled();

    Item withEnabled(boolean enabled);

    /** Items of one type share view holders. */
    int getType();

    int getLayoutRes();

    VH getViewHolder(ViewGroup parent);

    void bindView(VH holder, List<Object> payloads);
}
