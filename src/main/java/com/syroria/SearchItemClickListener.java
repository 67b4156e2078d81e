/*
 * Opens the describe_activity for a tapped row. The row's HTML "ItemName" is reduced to plain text
 * and passed as the "searchkey" extra. In the adapter's pick mode, the row map is also tagged with
 * "Pk" = "1" before the screen opens, and a missing map does nothing.
 */
package com.syroria;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import java.util.HashMap;

class SearchItemClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    private int position;

    SearchItemClickListener(ItemListAdapter itemListAdapter, int position) {
        this.adapter = itemListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HashMap m = this.adapter.getMapItem(this.position);
        if (m != null) {
            String searchKey = Html.fromHtml((String) m.get("ItemName")).toString();
            if (this.adapter.pickMode) {
                m.put("Pk", "1");
            }
            Intent intent = new Intent(this.adapter.inflater.getContext(), describe_activity.class);
            Bundle bl = new Bundle();
            bl.putString("searchkey", searchKey);
            intent.putExtras(bl);
            this.adapter.inflater.getContext().startActivity(intent);
        }
    }
}
