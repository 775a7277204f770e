// Stand-in for FastAdapter 2.x (com.mikepenz): the code uses its wrap-adapter API (header and
// footer adapters wrapping an item adapter), which no served build offers on AndroidX.
// The RecyclerView adapter: shows the items of its item adapters one after another, in the
// adapters' order.
package com.mikepenz.fastadapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.adapters.ItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FastAdapter<Item extends IItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final List<ItemAdapter<Item>> adapters = new ArrayList<>();

    public void registerAdapter(ItemAdapter<Item> adapter) {
        if (adapters.contains(adapter)) return;
        adapters.add(adapter);
        adapters.sort(Comparator.comparingInt(ItemAdapter::getOrder));
    }

    /** Items before the given adapter's first one. */
    public int getPreItemCount(ItemAdapter<Item> adapter) {
        int count = 0;
        for (ItemAdapter<Item> a : adapters) {
            if (a == adapter) return count;
            count += a.getAdapterItemCount();
        }
        return count;
    }

    public Item getItem(int position) {
        for (ItemAdapter<Item> a : adapters) {
            if (position < a.getAdapterItemCount()) return a.getAdapterItem(position);
            position -= a.getAdapterItemCount();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ItemAdapter<Item> a : adapters) count += a.getAdapterItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getIdentifier();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getType() == viewType) return (RecyclerView.ViewHolder) getItem(i).getViewHolder(parent);
        }
        throw new IllegalStateException("No item of type " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getItem(position).bindView(holder, Collections.emptyList());
    }

    /** Restores selection state; items are not selectable here, so there is none. */
    public FastAdapter<Item> withSavedInstanceState(Bundle savedInstanceState) {
        return this;
    }

    public Bundle saveInstanceState(Bundle outState) {
        return outState;
    }
}
