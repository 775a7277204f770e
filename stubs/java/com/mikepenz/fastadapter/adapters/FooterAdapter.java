// Stand-in for FastAdapter 2.x (com.mikepenz): the code uses its wrap-adapter API (header and
// footer adapters wrapping an item adapter), which no served build offers on AndroidX.
package com.mikepenz.fastadapter.adapters;

import com.mikepenz.fastadapter.IItem;

/** Items shown after the item adapters', such as a loading row. */
public class FooterAdapter<Item extends IItem> extends ItemAdapter<Item> {
    public FooterAdapter() {
        super(1000);
    }
}
