/*
 * Keeps a paged FastItemAdapter list in which reloading the latest page replaces that page's rows
 * instead of appending them again. The two fields record the last page's number and size, and
 * reset clears both the rows and the fields.
 */
package com.quadator.android.adapters;

import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.List;

public class FastItemAdapterWithCache<Item extends IItem> extends FastItemAdapter {

    public int lastPageItemCount = -1, lastPageNumber = -1;

    public void updateData(List<Item> items, int pageNumber) {
        List<Item> cachedItems = getAdapterItems();
        if(items == null) {
            return;
        }
        // Example: 30 rows are cached and the last page, 3, held 10 rows. Loading page 3 again
        // gives a start of 20, so rows 20 to 29 are removed and the new items are added.
        if(lastPageNumber == pageNumber) {
            int lastPageStartIndex = cachedItems.size() - lastPageItemCount;
            if(lastPageStartIndex == 0) {
                reset();
                updateData(items);
            } else {
                removeItemRange(lastPageStartIndex, lastPageItemCount);
                add(items);
            }
        } else {
            updateData(items);
        }

        lastPageItemCount = items.size();
        lastPageNumber = pageNumber;
    }

    public void reset() {
        int size = getAdapterItemCount();
        if(size > 0)
            removeItemRange(0, size);

        lastPageItemCount = lastPageNumber = -1;
    }

    public void updateData(List<Item> items) {
        add(items);
    }
}
