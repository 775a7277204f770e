// Stand-in for FastAdapter 2.x (com.mikepenz): the code uses its wrap-adapter API (header and
// footer adapters wrapping an item adapter), which no served build offers on AndroidX.
package com.mikepenz.fastadapter.adapters;

import com.mikepenz.fastadapter.IItem;

/** Items shown before the item adapters'. */
public class HeaderAdapter<Item extends IItem> extends ItemAdapter<Item> {
    public HeaderAdapter() {
        super(100);
    }
}
