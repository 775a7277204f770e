// Stand-in for FastAdapter 2.x (com.mikepenz): the code uses its wrap-adapter API (header and
// footer adapters wrapping an item adapter), which no served build offers on AndroidX.
package com.mikepenz.fastadapter.commons.adapters;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import java.util.List;

/** A FastAdapter with one item adapter of its own, whose list calls it takes. */
public class FastItemAdapter<Item extends IItem> extends FastAdapter<Item> {
    final ItemAdapter<Item> itemAdapter = new ItemAdapter<>();

    public FastItemAdapter() {
        itemAdapter.withFastAdapter(this);
    }

    public List<Item> getAdapterItems() {
        return itemAdapter.getAdapterItems();
    }

    public int getAdapterItemCount() {
        return itemAdapter.getAdapterItemCount();
    }

    public FastItemAdapter<Item> add(List<Item> items) {
        itemAdapter.add(items);
        return this;
    }

    public FastItemAdapter<Item> remove(int position) {
        itemAdapter.remove(position);
        return this;
    }

    public FastItemAdapter<Item> removeItemRange(int position, int itemCount) {
        itemAdapter.removeItemRange(position, itemCount);
        return this;
    }
}
