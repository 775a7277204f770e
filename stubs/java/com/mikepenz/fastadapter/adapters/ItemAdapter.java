// Stand-in for FastAdapter 2.x (com.mikepenz): the code uses its wrap-adapter API (header and
// footer adapters wrapping an item adapter), which no served build offers on AndroidX.
// A list of items shown by a FastAdapter. As a RecyclerView adapter it stands for the whole
// FastAdapter it wraps, so a wrapping adapter can be given to the RecyclerView.
package com.mikepenz.fastadapter.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemAdapter<Item extends IItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final List<Item> items = new ArrayList<>();
    final int order;
    protected FastAdapter<Item> fastAdapter;

    public ItemAdapter() {
        this(500);
    }

    protected ItemAdapter(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public FastAdapter<Item> getFastAdapter() {
        return fastAdapter;
    }

    public ItemAdapter<Item> withFastAdapter(FastAdapter<Item> fastAdapter) {
        this.fastAdapter = fastAdapter;
        fastAdapter.registerAdapter(this);
        return this;
    }

    /** Joins the FastAdapter and relays its changes, so this adapter can stand in for it. */
    public ItemAdapter<Item> wrap(FastAdapter<Item> fastAdapter) {
        withFastAdapter(fastAdapter);
        setHasStableIds(fastAdapter.hasStableIds());
        fastAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
        return this;
    }

    public ItemAdapter<Item> wrap(ItemAdapter<Item> adapter) {
        return wrap(adapter.getFastAdapter());
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    public Item getAdapterItem(int position) {
        return items.get(position);
    }

    public List<Item> getAdapterItems() {
        return items;
    }

    int start() {
        return fastAdapter == null ? 0 : fastAdapter.getPreItemCount(this);
    }

    @SafeVarargs
    public final ItemAdapter<Item> add(Item... add) {
        return add(Arrays.asList(add));
    }

    public ItemAdapter<Item> add(List<Item> add) {
        int at = start() + items.size();
        items.addAll(add);
        if (fastAdapter != null) fastAdapter.notifyItemRangeInserted(at, add.size());
        return this;
    }

    /** Removes the item at a position of the whole FastAdapter. */
    public ItemAdapter<Item> remove(int position) {
        return removeItemRange(position, 1);
    }

    public ItemAdapter<Item> removeItemRange(int position, int itemCount) {
        int local = position - start();
        items.subList(local, local + itemCount).clear();
        if (fastAdapter != null) fastAdapter.notifyItemRangeRemoved(position, itemCount);
        return this;
    }

    public ItemAdapter<Item> clear() {
        if (!items.isEmpty()) removeItemRange(start(), items.size());
        return this;
    }

    @Override
    public int getItemCount() {
        return fastAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return fastAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return fastAdapter.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return fastAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        fastAdapter.onBindViewHolder(holder, position);
    }
}
