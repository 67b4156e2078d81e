/*
 * A plain holder for one list row's views, filled in by whoever creates it. The view fields stay
 * null until assigned.
 */
package com.syroria;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one word row's views so a recycled row skips repeated lookups.
 */
class ItemRowHolder {
    Button switchButton;
    Button speechButton;
    Button contentButton;
    Button markButton;
    TextView numberView;
    TextView nameView;
    TextView infoView;
    /**
     * Set once at construction, linking the holder to the adapter passed in.
     */
    final ItemListAdapter adapter;

    ItemRowHolder(ItemListAdapter itemListAdapter) {
        this.adapter = itemListAdapter;
    }
}
