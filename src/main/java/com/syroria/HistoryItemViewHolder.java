package com.syroria;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one history row's views so a recycled row skips repeated lookups.
 */
class HistoryItemViewHolder {
    Button quaternaryButton;
    Button tertiaryButton;
    Button secondaryButton;
    Button primaryButton;
    TextView countView;
    TextView nameView;
    TextView infoView;
    final ItemListAdapter adapter;

    HistoryItemViewHolder(ItemListAdapter itemListAdapter) {
        this.adapter = itemListAdapter;
    }
}
