// Stand-in for FastAdapter 2.x (com.mikepenz): the code uses its wrap-adapter API (header and
// footer adapters wrapping an item adapter), which no served build offers on AndroidX.
package com.mikepenz.fastadapter.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;

import java.util.List;

public abstract class AbstractItem<Item extends AbstractItem<?, ?>, VH extends RecyclerView.ViewHolder> implements IItem<Item, VH> {
    protected long identifier = -1;
    protected boolean enabled = true;

    @Override
    public long getIdentifier() {
        return identifier;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Item withIdentifier(long identifier) {
        this.identifier = identifier;
        return (Item) this;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Item withEnabled(boolean enabled) {
        this.enabled = enabled;
        return (Item) this;
    }

    public abstract VH getViewHolder(View v);

    @Override
    public VH getViewHolder(ViewGroup parent) {
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false));
    }

    @Override
    public void bindView(VH holder, List<Object> payloads) {
        // Marks the row view enabled or disabled by the item's flag. FastAdapter's own
        // AbstractItem sets the view's selected state here instead; this stub keeps no selection
        // state.
        holder.itemView.setEnabled(enabled);
    }
}
