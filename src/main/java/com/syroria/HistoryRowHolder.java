/*
 * Caches the four child views of one edit-history row, so getView can rebind a recycled row
 * without looking them up again.
 */
package com.syroria;

import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TextView;

class HistoryRowHolder {
    CheckBox checkBox;
    TableLayout textsLayout;
    TextView nameView;
    TextView infoView;
    final EditHistoryAdapter adapter;

    HistoryRowHolder(EditHistoryAdapter editHistoryAdapter) {
        this.adapter = editHistoryAdapter;
    }
}
